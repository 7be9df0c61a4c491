/*
 * Maps nine names in ascending character order to consecutive int constants 0x7f060000 through
 * 0x7f060008. As static final ints, they are copied into reading classes at compile time.
 */
package com.garsanex.mobile;

public final class Raw {
    public static final int client=0x7f060000;
    public static final int client_trust=0x7f060001;
    public static final int cmnct_info=0x7f060002;
    public static final int init=0x7f060003;
    public static final int network=0x7f060004;
    public static final int news_detail=0x7f060005;
    public static final int pyjc=0x7f060006;
    public static final int zh2hans=0x7f060007;
    public static final int zh2hant=0x7f060008;
}
