package com.car.driver.util.bean.main;

/**
 * 培训记录的一项（TeacherRecordResponse 的列表元素），字段与 StudyNotesBean 相同
 */
public class TeacherRecordListBean extends StudyNotesBean {
}
