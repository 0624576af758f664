/*
 * Holds one manifest entry: a numeric id, a float version and a patch size kept as unparsed text.
 * PullVersionParser fills it and ParseXmlUtils reads it.
 */
package org.cocos2dx.xiake;

public class Version {
	
	private int m_nId;
	
	private float m_fVer;
	
	private String m_strPatchSize;
	
	public Version() {
		
	}
	public int getId() {
		return m_nId;
	}
	
	public void setId(int id) {
		m_nId = id;
	}
	
	public float getVersion() {
		
		return m_fVer;
	}
	
	public void setVersion(float version) {
		
		m_fVer = version;
	}
	
	public String getPatchSize() {
		return m_strPatchSize;
	}
	
	public void setPatchSize(String patchSize) {
		m_strPatchSize = patchSize;
	}
	
	public String toString() {
		
		return "id:" + m_nId + "ver:" +  m_fVer + ", patchSize:" + m_strPatchSize;
	}
	
}
