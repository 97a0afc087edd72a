package com.telravan.rollclass.view.swipelist;

/**
 * The side menu of a list row, as a SwipeMenuCreator builds it.
 */
public class SwipeMenu {
}
