package com.selvevik.girlfriend.fakesocial.realmsbean;

/**
 * Display settings of the chat list; MessageAdapter makes one per bound row and reads none yet.
 */
public class ChatConfig {
}
