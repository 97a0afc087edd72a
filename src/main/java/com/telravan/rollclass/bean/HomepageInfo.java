/*
 * Holds the home page data in three parts: a WeekInfoBean of weekly counts, a list of
 * LearningInfoBean entries and a list of RecommendCourseInfoBean entries, each declared as a
 * static nested class. No method computes anything. Each setter stores the reference it is given
 * and each getter returns that same reference, so a caller that changes a list it passed in or got
 * back also changes this object. The toString methods chain: the outer text embeds weekInfo and
 * both lists, and printing a list calls the nested toString of each entry.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 首页实体对象
 *
 */
public class HomepageInfo {

    /**
     * Stays null until setWeekInfo is called; toString then prints the word null for it instead of
     * failing, because string concatenation turns a null reference into that text.
     */
    private WeekInfoBean weekInfo;
    /** 精编习题，未写的必修作业 */
    private List<LearningInfoBean> learningInfo;
    /** 推荐课程 */
    private List<RecommendCourseInfoBean> recommendCourseInfo;

    public WeekInfoBean getWeekInfo() {
        return weekInfo;
    }

    public void setWeekInfo(WeekInfoBean weekInfo) {
        this.weekInfo = weekInfo;
    }

    public List<LearningInfoBean> getLearningInfo() {
        return learningInfo;
    }

    public void setLearningInfo(List<LearningInfoBean> learningInfo) {
        this.learningInfo = learningInfo;
    }

    public List<RecommendCourseInfoBean> getRecommendCourseInfo() {
        return recommendCourseInfo;
    }

    public void setRecommendCourseInfo(List<RecommendCourseInfoBean> recommendCourseInfo) {
        this.recommendCourseInfo = recommendCourseInfo;
    }


    /**
     * Four weekly counters as primitive ints, so any that is never set reads as 0 and cannot be
     * told apart from a real count of zero.
     */
    public static class WeekInfoBean {
        /** 一周学习时间 */
        private int learningTime;
        /** 一周答疑数量 */
        private int answerCount;
        /** 一周提问数量 */
        private int askCount;
        /** 一周错题数量 */
        private int errorCount;

        public int getLearningTime() {
            return learningTime;
        }

        public void setLearningTime(int learningTime) {
            this.learningTime = learningTime;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getAskCount() {
            return askCount;
        }

        public void setAskCount(int askCount) {
            this.askCount = askCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        @Override
        public String toString() {
            // Prints all four counters in declaration order, for example WeekInfoBean
            // [learningTime=0, answerCount=0, askCount=0, errorCount=0] on a fresh instance.
            return "WeekInfoBean [learningTime=" + learningTime + ", answerCount=" + answerCount + ", askCount=" + askCount
                    + ", errorCount=" + errorCount + "]";
        }
    }

    /**
     * One homework or learning entry. Three fields keep upper-case names (COURSE_ENDTIME,
     * UPDATE_TIME, QUES_ID) and their accessors keep that spelling, such as getCOURSE_ENDTIME.
     * Times, status codes, subjectId and detailIds are stored as raw Strings and are not parsed or
     * checked here. The ids courseId, homeworkId and classId are ints that default to 0 when
     * unset.
     */
    public static class LearningInfoBean {
        /**获取课程结束结束时间（hiddenClass）*/
        private String COURSE_ENDTIME;
        /**作业名称*/
        private String homeworkName;
        /**作业更新时间*/
        private String UPDATE_TIME;
        /**课程ID*/
        private int courseId;
        /**获取课程状态(hiddenClass)*/
        private String hwStatus;
        /**获取课程已过期状态(hiddenClass)*/
        private boolean courseExpiredState;
        /**测库ID*/
        private String QUES_ID;
        /**作业ID*/
        private int homeworkId;
        /**作业截至日期*/
        private String cutoffTime;
        /**试卷题目总数*/
        private int questionCount;
        /**课程所属科目*/
        private String subjectId;
        /**课程名字*/
        private String courseName;
        /**是否是老师(hiddenClass)*/
        private String teacherServer;
        /**学习状态,学习中10000,学习结束20000, 已购买待学习30000,未购买第一次未购买待操作40000,未购买其他50000*/
        private String status;
        /**班级ID*/
        private int classId;
        /**ClassOutlineDetailIds*/
        private String detailIds;
        /**是否补课*/
        private boolean isComplete;

        /**
         * The field isComplete gets the boolean-style pair isComplete() and setComplete(), so
         * under the JavaBeans naming pattern the property is called complete, not isComplete.
         */
        public boolean isComplete() {
            return isComplete;
        }

        public void setComplete(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public String getDetailIds() {
            return detailIds;
        }

        public void setDetailIds(String detailIds) {
            this.detailIds = detailIds;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        /**
         * The status code is held as a String, so a value such as 10000 must be compared as text
         * with equals, not as a number.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTeacherServer() {
            return teacherServer;
        }

        public void setTeacherServer(String teacherServer) {
            this.teacherServer = teacherServer;
        }

        public String getCOURSE_ENDTIME() {
            return COURSE_ENDTIME;
        }

        /**
         * The parameter name differs from the field only in the case of its first letter, so the
         * bare name on the left refers to the field and no this. prefix is needed.
         */
        public void setCOURSE_ENDTIME(String cOURSE_ENDTIME) {
            COURSE_ENDTIME = cOURSE_ENDTIME;
        }

        public String getHomeworkName() {
            return homeworkName;
        }

        public void setHomeworkName(String homeworkName) {
            this.homeworkName = homeworkName;
        }

        public String getUPDATE_TIME() {
            return UPDATE_TIME;
        }

        /**
         * Same pattern as setCOURSE_ENDTIME: the lower-case first letter keeps the parameter from
         * shadowing the field.
         */
        public void setUPDATE_TIME(String uPDATE_TIME) {
            UPDATE_TIME = uPDATE_TIME;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getHwStatus() {
            return hwStatus;
        }

        public void setHwStatus(String hwStatus) {
            this.hwStatus = hwStatus;
        }

        public boolean isCourseExpiredState() {
            return courseExpiredState;
        }

        public void setCourseExpiredState(boolean courseExpiredState) {
            this.courseExpiredState = courseExpiredState;
        }

        public String getQUES_ID() {
            return QUES_ID;
        }

        /**
         * Same pattern again: uPDATE_TIME-style naming lets the plain field name be assigned
         * directly.
         */
        public void setQUES_ID(String qUES_ID) {
            QUES_ID = qUES_ID;
        }

        public int getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getCutoffTime() {
            return cutoffTime;
        }

        public void setCutoffTime(String cutoffTime) {
            this.cutoffTime = cutoffTime;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        @Override
        public String toString() {
            // Lists the later-declared fields isComplete, detailIds, classId, status and
            // teacherServer first, then the rest in declaration order, so the printed order does
            // not match the field order.
            return "LearningInfoBean [isComplete=" + isComplete + ", detailIds=" + detailIds + ", classId=" + classId + ", status="
                    + status + ", teacherServer=" + teacherServer + ", COURSE_ENDTIME=" + COURSE_ENDTIME + ", homeworkName=" + homeworkName
                    + ", UPDATE_TIME=" + UPDATE_TIME + ", courseId=" + courseId + ", hwStatus=" + hwStatus + ", courseExpiredState="
                    + courseExpiredState + ", QUES_ID=" + QUES_ID + ", homeworkId=" + homeworkId + ", cutoffTime=" + cutoffTime
                    + ", questionCount=" + questionCount + ", subjectId=" + subjectId + ", courseName=" + courseName + "]";
        }
    }

    /**
     * One recommended course. price is a boxed Float and can be null, unlike the primitive counts.
     * classId is a String here, while LearningInfoBean holds classId as an int, so moving a value
     * between the two needs a parse or a format step.
     */
    public static class RecommendCourseInfoBean {
        /** 开始时间 */
        private String startTime;
        /** 原价 */
        private Float price;
        /** 是否购买 */
        private boolean isBuy;
        /**
         * A String, unlike the int classId in LearningInfoBean.
         */
        private String classId;
        /** 课程ID */
        private int courseId;
        /** 课程封面 */
        private String courseImg;
        /** 结束时间 */
        private String endTime;
        /** 用户类型 */
        private boolean userType;
        /** 课程名称 */
        private String courseName;
        /** 已报名人数 */
        private int learningCount;

        /**
         * Same boolean pattern as LearningInfoBean: the field isBuy is exposed as isBuy() and
         * setBuy(), which makes the bean property buy.
         */
        public boolean isBuy() {
            return isBuy;
        }
        public void setBuy(boolean isBuy) {
            this.isBuy = isBuy;
        }
        public int getLearningCount() {
            return learningCount;
        }
        public void setLearningCount(int learningCount) {
            this.learningCount = learningCount;
        }
        public String getStartTime() {
            return startTime;
        }
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
        /**
         * Can return null when no price was set, and unboxing that result into a float throws
         * NullPointerException.
         */
        public Float getPrice() {
            return price;
        }
        public void setPrice(Float price) {
            this.price = price;
        }
        public String getClassId() {
            return classId;
        }
        public void setClassId(String classId) {
            this.classId = classId;
        }
        public int getCourseId() {
            return courseId;
        }
        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }
        public String getCourseImg() {
            return courseImg;
        }
        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }
        public String getEndTime() {
            return endTime;
        }
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        public boolean isUserType() {
            return userType;
        }
        public void setUserType(boolean userType) {
            this.userType = userType;
        }
        public String getCourseName() {
            return courseName;
        }
        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
        @Override
        public String toString() {
            // A null price prints as null, while unset int and boolean fields print as 0 and
            // false.
            return "RecommendCourseInfoBean [startTime=" + startTime + ", price=" + price + ", isBuy=" + isBuy + ", classId=" + classId
                    + ", courseId=" + courseId + ", courseImg=" + courseImg + ", endTime=" + endTime + ", userType=" + userType
                    + ", courseName=" + courseName + ", learningCount=" + learningCount + "]";
        }
    }

    @Override
    public String toString() {
        // Builds its text from the nested toString results; a null list or weekInfo appears as
        // null.
        return "HomepageInfo [weekInfo=" + weekInfo + ", learningInfo=" + learningInfo + ", recommendCourseInfo=" + recommendCourseInfo
                + "]";
    }
}
