package com.rensaro.jlib.game.common;

/**
 * Holds one static, mutable flag, so a change is seen by every reader at once.
 */
public class LoggerConfig {

	/**
	 * <p>Whether logging is on or off</p>
	 * <p><font color=Red><b>AFFECTS ALL THE ENGINE !!!</b></font></p>
	 * <p>On:&nbsp;&nbsp;&nbsp;&nbsp;<font color=Green>logging enabled</font></p>
	 * <p>Off:&nbsp;&nbsp;<font color=Red>logging disabled</font></p>
	 */
	public static boolean on = true;
	
}
