/*
 * Callback that receives the exam id string of the chosen subject.
 */
package com.telrinia.listenter;

/**
 * 科目选择
 */

public interface SubjectChoiceListener {

    void onSubjectClick(String examId);
}
