package com.telravan.rollclass.bean;

/**
 * 课时问题识别码资源。 {"qus_delete": false, "courseHourQuesCode":
 * "3B22BEDD7D20187E4D1BF900740E0378ACE1F6BC", "courseCode": "CS046CTKUK12",
 * "courseId": "319184", "auto_create_class":true, "baseOutLineId": 8137,
 * "commitQuesState": 3, "baseOutLineDetailId": 13487, "quesIds":
 * "200910,200911,200912,200913,200914" } qus_delete 是否删除自动创建的班课 createMode
 * [0=见面课 1=预习题 2=练习题 3=讲义 4=微课 5=课堂检测题 6=课后作业 ] auto_create_class 是否自动创建班课
 * errorPracticeId
 */


public class CourseHourQuesCodeInfo {

    /**
     * Ids and flags are strings, even where the sample JSON has numbers or booleans.
     */
    public String courseHourQuesCode;
    public String commitQuesState;
    public String courseCode;
    /**
     * A comma-separated list of question ids, for example "200910,200911".
     */
    public String quesIds;
    public String baseOutLineId;
    //  是否删除自动创建的班课
    public String qus_delete;
    // 是否自动创建班课
    public String auto_create_class;
    //    是否包含答案解析
    public String isNeedAnswerTakePicture;
    //    错题本id
    public String errorPracticeId;
    //    可用参数 0 考试 1预习 2复习 3讲义 4 微课 5 课堂检测题 6 课后作业
    public String createMode;
//    是否是收费课堂
    public String courseHavenBuy;
    //    收费课时
    public String courseHoursHavenBuy;

    //    课程内容分组
    public String baseOutLineDetailId;
    //    所属课程
    public String courseId;
    /**
     * 是否免费（免费试听字段） 1 不收取费用 0 收取费用
     */
    public String freeOfcharge;
}
