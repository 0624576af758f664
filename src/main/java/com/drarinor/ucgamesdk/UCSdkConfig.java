/*
 * Groups the game's platform identifiers and optional settings as public static fields that any
 * code can overwrite.
 */
package com.drarinor.ucgamesdk;

/**
 *游戏配置信息。
 * 
 */
public class UCSdkConfig {
    public static int cpId = 39827; //游戏在UC开放平台申请的CP号
    public static int gameId = 548743; //游戏在UC开放平台申请的GID
    public static int serverId = 0; //非强制参数，选填
    public static boolean debugMode =false; //非强制参数，选填
}
