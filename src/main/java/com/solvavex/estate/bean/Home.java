package com.solvavex.estate.bean;

/**
 * One cell of the Home grid. MyGridAdapter takes a list of them, but the cells' icons and titles
 * are fixed by position there, so no member of this class is read.
 */
public class Home {
}
