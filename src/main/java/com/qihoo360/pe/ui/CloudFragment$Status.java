package com.qihoo360.pe.ui;

/**
 * Which of the four fragment containers updateStatus shows.
 */
public enum CloudFragment$Status {
	UNBIND, GETTING_BINDED_PC_STATUS, NO_NETWORK, GOT_BINDE_PC_STATUS;
}
