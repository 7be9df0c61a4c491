package com.zenverex.mobile.network.info;

/**
 * Payload
 */
public class Payload
{
}
