package com.selvoza.arabicalphabet.Items;

/**
 * Item type with no behaviour of its own beyond ShaklItem.
 */
public class Sokoun extends ShaklItem {

}
