/*
 * Fixes the service name sent with each subclass's request to artwork_common.
 */
package com.zenverex.mobile.application.packet.misc;

import com.zenverex.mobile.application.packet.TablePacket;

public abstract class ArtworkCommonPacket<T> extends TablePacket<T> {
    @Override
    protected String getServiceName() {
        return "artwork_common";
    }
}
