/*
 * Holds one mutable static int, WORDS, starting at zero.
 */
package com.eltefen.englishyoruba;

import java.io.Serializable;

public class AdFiles implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static  int WORDS = 0;
}
