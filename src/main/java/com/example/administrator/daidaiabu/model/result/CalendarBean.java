/*
 * Data holder for a response: it extends BaseBean with a list of entries, and each inner
 * CalendarBeanMap entry is a plain set of getters and setters with no logic.
 */
package com.example.administrator.daidaiabu.model.result;

import java.util.List;

public class CalendarBean extends BaseBean {
    /**
     * Null until setMap is called; getMap returns the stored list itself.
     */
    private List<CalendarBeanMap> map;

    public List<CalendarBeanMap> getMap() {
        return map;
    }

    public void setMap(List<CalendarBeanMap> map) {
        this.map = map;
    }

   /**
    * A non-static inner class, so creating one with new needs an enclosing CalendarBean instance.
    */
   public class CalendarBeanMap{
        private String id;
        private int userId;
        /**
         * Kept as text; nothing here parses it into a time.
         */
        private String createTime;
        private int cumulative;
        private int iconType;
        /**
         * Held as a String rather than a boolean, so callers compare its text.
         */
        private String isselct;

        public void setId(String id){
            this.id = id;
        }
        public void setUserId(int userId){
            this.userId = userId;
        }
        public void setCreateTime(String createTime){
            this.createTime = createTime;
        }
        public void setCumulative(int cumulative){
            this.cumulative = cumulative;
        }
        public void setIconType(int iconType){
            this.iconType = iconType;
        }
        public void setIsselct(String isselct){
            this.isselct = isselct;
        }
        public String getId(){
            return this.id;
        }
        public int getUserId(){
            return this.userId;
        }
        public String getCreateTime(){
            return this.createTime;
        }
        public int getCumulative(){
            return this.cumulative;
        }
        public int getIconType(){
            return this.iconType;
        }
        public String getIsselct(){
            return this.isselct;
        }

    }
}
