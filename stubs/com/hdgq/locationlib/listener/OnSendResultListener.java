package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

/**
 * Stand-in for the freight platform's location SDK, which no registry here serves: the answer to
 * a send.
 */
public interface OnSendResultListener {
    void onSuccess(List<ShippingNoteInfo> shippingNoteInfos);

    void onFailure(String code, String message, List<ShippingNoteInfo> shippingNoteInfos);
}
