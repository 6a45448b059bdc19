/*
 * Extends ComposeData with one int field, goods_number, which is 0 until set.
 */
package com.solvavex.www.solvavex.http;

public class SearchData extends ComposeData{

	private int goods_number;
	
	
	
	
	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	

}
