/*
 * Serializable carrier for where a student studies, in two groups of string fields. The first
 * group is province, city and county, each as a code plus a description; the second is school,
 * grade and class identifiers and names. Every field goes through plain getters and setters with
 * no checks, so any field may be null, and nothing keeps a code in step with its description.
 * toString prints all fourteen fields in declaration order.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

/**
 * 学生的学校地址实体类
 */
public class StudentSchoolAddressInfo implements Serializable {

  /**
   * Fixed at 1L so that instances serialized by an older build still read back after compatible
   * changes such as an added field; changing it makes previously serialized instances fail to
   * deserialize.
   */
  private static final long serialVersionUID = 1L;
  private String receiverName;
  private String areaCodeProvince;
  private String areaDescProvince;
  private String areaCodeCity;
  private String areaDescCity;
  private String areaCodeCounty;
  private String areaDescCounty;
  //==================飘逸的分割线===========================
  private String schoolId;
  private String schoolName;
  private String gradeId;
  /**
   * Grade is held as three separate strings, gradeId, gradeCode and gradeName, and setting one
   * leaves the other two unchanged.
   */
  private String gradeCode;
  private String gradeName;
  private String classId;
  private String className;

  public String getReceiverName() {
    return receiverName;
  }

  public void setReceiverName(String receiverName) {
    this.receiverName = receiverName;
  }

  public String getAreaCodeProvince() {
    return areaCodeProvince;
  }

  public void setAreaCodeProvince(String areaCodeProvince) {
    this.areaCodeProvince = areaCodeProvince;
  }

  public String getAreaDescProvince() {
    return areaDescProvince;
  }

  public void setAreaDescProvince(String areaDescProvince) {
    this.areaDescProvince = areaDescProvince;
  }

  public String getAreaCodeCity() {
    return areaCodeCity;
  }

  public void setAreaCodeCity(String areaCodeCity) {
    this.areaCodeCity = areaCodeCity;
  }

  public String getAreaDescCity() {
    return areaDescCity;
  }

  public void setAreaDescCity(String areaDescCity) {
    this.areaDescCity = areaDescCity;
  }

  public String getAreaCodeCounty() {
    return areaCodeCounty;
  }

  public void setAreaCodeCounty(String areaCodeCounty) {
    this.areaCodeCounty = areaCodeCounty;
  }

  public String getAreaDescCounty() {
    return areaDescCounty;
  }

  public void setAreaDescCounty(String areaDescCounty) {
    this.areaDescCounty = areaDescCounty;
  }

  public String getSchoolId() {
    return schoolId;
  }

  public void setSchoolId(String schoolId) {
    this.schoolId = schoolId;
  }

  public String getSchoolName() {
    return schoolName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }

  public String getGradeId() {
    return gradeId;
  }

  public void setGradeId(String gradeId) {
    this.gradeId = gradeId;
  }

  public String getGradeCode() {
    return gradeCode;
  }

  public void setGradeCode(String gradeCode) {
    this.gradeCode = gradeCode;
  }

  public String getGradeName() {
    return gradeName;
  }

  public void setGradeName(String gradeName) {
    this.gradeName = gradeName;
  }

  public String getClassId() {
    return classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  @Override
  public String toString() {
    // Unset fields print as null: with only schoolName set to A, the text contains schoolId=null,
    // schoolName=A, gradeId=null. A new field shows up here only if it is added by hand.
    return "StudentSchoolAddressInfo [receiverName=" + receiverName + ", areaCodeProvince="
        + areaCodeProvince + ", areaDescProvince=" + areaDescProvince + ", areaCodeCity="
        + areaCodeCity + ", areaDescCity=" + areaDescCity + ", areaCodeCounty=" + areaCodeCounty
        + ", areaDescCounty=" + areaDescCounty + ", schoolId=" + schoolId + ", schoolName="
        + schoolName + ", gradeId=" + gradeId + ", gradeCode=" + gradeCode + ", gradeName="
        + gradeName + ", classId=" + classId + ", className=" + className + "]";
  }
}
