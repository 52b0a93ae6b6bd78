/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.qihoo360.pe.entity;

public class BangService {
}
