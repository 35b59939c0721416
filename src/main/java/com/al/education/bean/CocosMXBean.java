package com.al.education.bean;

/**
 * Same keys as CocosReportBean.ResListBean: videoName, voiceName, soundPath.
 */
public class CocosMXBean extends CocosReportBean.ResListBean {
}
