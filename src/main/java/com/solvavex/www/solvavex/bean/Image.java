/*
 * Plain holder for a title and an image path string.
 */
package com.solvavex.www.solvavex.bean;

public class Image {

    /**
     * "title":"Python入门",
     * "image":"imgs/tuijian/tuijian1.png"
     */
    public String title;
    public String image;
}
