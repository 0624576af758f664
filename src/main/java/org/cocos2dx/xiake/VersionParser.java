/*
 * Defines conversion in both directions between a manifest stream and a list of Version entries.
 */
package org.cocos2dx.xiake;

import java.io.InputStream;
import java.util.List;

public interface VersionParser {
	
	public List<Version> parse(InputStream is) throws Exception;

	public String serialize(List<Version> versions) throws Exception;

}
