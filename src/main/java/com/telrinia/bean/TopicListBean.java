package com.telrinia.bean;

/**
 * Payload of Api.getTopicList and getUserTopic. No screen reads its fields yet.
 */
public class TopicListBean {
}
