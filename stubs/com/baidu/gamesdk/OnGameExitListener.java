/*
 * Stand-in for Baidu's game SDK: told when the exit page confirms the exit.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
