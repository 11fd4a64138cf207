package com.baidu.trace.model;

/**
 * Stand-in for Baidu's track SDK, which no registry here serves: a message that its server pushes.
 */
public class PushMessage {
}
