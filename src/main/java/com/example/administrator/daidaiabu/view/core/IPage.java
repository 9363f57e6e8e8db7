/*
 * Supplies PageManager's container view ID, its starting index, and the fragments it fills in
 * through putFragments.
 */
package com.example.administrator.daidaiabu.view.core;

import java.util.ArrayList;

//碎片操作接口
public interface IPage {
    /**
     *
     * @return fragment容器视图ID
     */
    public int getHolderID();

    /**
     *
     * @return 默认页数
     */
    public int getDefaultIndex();

    public void putFragments(ArrayList<ParentFragment> fragments);

}
