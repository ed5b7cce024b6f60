/* Stand-in for Umeng's pushed message (see com.umeng.message.PushAgent). */
package com.umeng.message.entity;

public class UMessage {
}
