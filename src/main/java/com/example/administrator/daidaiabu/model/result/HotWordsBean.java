/*
 * Response that lists search hot words under map, with each entry holding one word string.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 搜索热词
 */
public class HotWordsBean extends BaseBean {
    private List<HotWordsBeanMap> map;

    public List<HotWordsBeanMap> getMap() {
        return map;
    }

    public class HotWordsBeanMap {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
