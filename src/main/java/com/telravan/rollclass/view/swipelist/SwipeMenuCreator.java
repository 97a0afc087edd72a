package com.telravan.rollclass.view.swipelist;

/**
 * 可以在这里定制侧滑菜单
 * Define menu.
 */
public interface SwipeMenuCreator {
    /**
     * Init menu in onCreate.
     *
     * @param menu Menu
     */
    void create(SwipeMenu menu);
}
