package com.qihoo360.pe.entity;

/**
 * A piece of software the PC can uninstall remotely.
 */
public class PcUninstallInfo extends PcSoftBaseInfo {
}
