/*
 * Response with a page of comments under map. Each comment has a strategy id, its text content and
 * a creation time as a string.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

/**
 * 攻略的评论
 */
public class CommentsBean extends BaseBean {
    private List<CommentsBeanMap> map;

    public List<CommentsBeanMap> getMap() {
        return map;
    }

    public class CommentsBeanMap {
        private String raidersId;
        private String content;
        private String createTime;

        public String getRaidersId() {
            return raidersId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
