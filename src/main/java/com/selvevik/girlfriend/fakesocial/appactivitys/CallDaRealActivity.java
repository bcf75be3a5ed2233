package com.selvevik.girlfriend.fakesocial.appactivitys;

/**
 * Pretend voice call: the call screen under its own label.
 */
public class CallDaRealActivity extends VideodaActivity {
}
