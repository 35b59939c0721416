/*
 * Ranking reply made of a list of ranked entries, the current user's own entry and a notice text,
 * each read through a getter. Only the nested current-user type has setters, so its name, picture,
 * score, rank, rank change and card link can be overwritten after the reply is read.
 */
package com.al.education.bean;

import java.util.List;

public class RankPycBeanAll {

    private List<RankPycBean> rankList;
    private CurrentUserRankBean currentUserRank;
    private String notice;

    public List<RankPycBean> getRankList() {
        return rankList;
    }

    public CurrentUserRankBean getCurrentUserRank() {
        return currentUserRank;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * The current user's place in the ranking. userId has no setter, so it keeps the value it was
     * read with while the other fields can be replaced.
     */
    public static class CurrentUserRankBean {

        private int userId;
        private String userName;
        private String headImg;
        /**
         * The score is kept as text, so any arithmetic or ordering on it must parse it first.
         */
        private String score;
        private int rank;
        private int rankChange;
        private String userCardUrl;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getRankChange() {
            return rankChange;
        }

        public void setRankChange(int rankChange) {
            this.rankChange = rankChange;
        }

        public String getUserCardUrl() {
            return userCardUrl;
        }

        public void setUserCardUrl(String userCardUrl) {
            this.userCardUrl = userCardUrl;
        }
    }
}
