/*
 * Builds quote-protocol request packets and sends them through RequestRouter. Most senders create
 * a DataHead with a protocol type and sometimes a security code, add one or more Encodable bodies,
 * call finalizeLength, and pass the packet to dispatchMessage with the caller's DataReceiver. The
 * private helpers sendRequest, sendCodeBatch and buildRequest share that assembly for single-body,
 * list-body and optional-list cases. getServiceName returns "quote_artwork" for every key, so
 * every request here goes to that one service whatever market or code is passed. No state is kept
 * between calls, and each call builds a fresh head and packet.
 */
package com.zenverex.mobile.network.facade;

import com.zenverex.mobile.network.quote.quote2.record.CountEntry;
import com.zenverex.mobile.network.quote.quote2.record.KeyedRecord;
import com.zenverex.mobile.network.quote.quote2.record.StatusEntry;
import com.zenverex.mobile.network.finance.TimestampField;
import com.zenverex.mobile.network.kline.OhlcRecord;
import com.zenverex.mobile.network.quote.model.CompareList;
import com.zenverex.mobile.network.quote.model.TickEntry;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.quote2.MarketType;
import com.zenverex.mobile.network.quote2.RequestPacket;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote3.SequencedRequest;
import com.zenverex.mobile.network.response.ResponseInfo;
import com.zenverex.mobile.network.stock.comp.StockCodeInfo;
import com.zenverex.mobile.network.shares.error.ResultException;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.transport.RequestRouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.zenverex.mobile.network.quote2.ProtocolConstants;

public class QuoteMessages {
	/**
	 * Goes through requestQuotesByType with TYPE_0A01 and then sendFilteredRequest with the flag
	 * off, so only codes whose market is 4096 are sent.
	 */
	public static void requestQuotes(SecurityCode[] securityCodes) {
		requestQuotesByType(securityCodes, ProtocolConstants.TYPE_0A01);
	}

	/**
	 * Passing true makes sendFilteredRequest set service type 1 on the packet before it is sent.
	 */
	public static void requestQuotesFlag(SecurityCode[] securityCodes, boolean b) {
		sendFilteredRequest(securityCodes, ProtocolConstants.TYPE_0A01, b);
	}

	public static void requestQuotesByType(SecurityCode[] securityCodes, int type) {
		sendFilteredRequest(securityCodes, type, false);
	}

	/**
	 * The market value is handed on, but the packet sendEmptyQuoteRequest builds has only a
	 * TYPE_0A01 head and no body, and it is sent with no receiver.
	 */
	public static void requestMarketData(short market) {
		sendEmptyQuoteRequest(market, ProtocolConstants.TYPE_0A01);
	}

	/**
	 * The timestamp argument becomes sendQuoteBatchRequest's priority parameter, whose sign picks
	 * the priority flag.
	 */
	public static void sendGroupRequest(SecurityCode[] securityCodes, short extraCode, short retryCount, short timestamp,
			MarketType marketType, DataReceiver receiver) {
		sendQuoteBatchRequest(securityCodes, extraCode, retryCount, timestamp, getServiceName(marketType), receiver);
	}

	/**
	 * Wraps the int in a TimestampField body under TYPE_0803; a timestamp of 0 gives the same
	 * packet shape as sendPing.
	 */
	public static void sendSubscribeRequest(int timestamp, DataReceiver receiver) {
		TimestampField timestampField = new TimestampField();
		timestampField.setValue(timestamp);
		sendRequest("quote_artwork", ProtocolConstants.TYPE_0803, timestampField, receiver);
	}

	/**
	 * Sends the caller's TimestampField as is under TYPE_0801.
	 */
	public static void sendUnsubscribeRequest(TimestampField timestampField, DataReceiver receiver) {
		sendRequest("quote_artwork", ProtocolConstants.TYPE_0801, timestampField, receiver);
	}

	/**
	 * Returns the head sequence from sendRequest, which sets the head code because the body is a
	 * SecurityCode.
	 */
	public static int sendDetailRequest(SecurityCode securityCode, DataReceiver receiver) {
		return sendRequest(getServiceName(securityCode), ProtocolConstants.TYPE_0301, securityCode, receiver);
	}

	public static int sendRealtimeRequest(SecurityCode securityCode, DataReceiver receiver) {
		return sendRequest(getServiceName(securityCode), ProtocolConstants.TYPE_0702, securityCode, receiver);
	}

	public static void sendRealtimeCancel(SecurityCode securityCode, DataReceiver receiver) {
		sendRequest(getServiceName(securityCode), ProtocolConstants.TYPE_0703, securityCode, receiver);
	}

	/**
	 * Throws ResultException before building anything when the code is null or is an index, so no
	 * packet is sent in either case.
	 */
	public static int sendTransactionDetailRequest(SecurityCode securityCode, int quantity, DataReceiver receiver) throws ResultException {
		if (securityCode == null){
			throw new ResultException("codeInfo is not initialized");
		}
		int _quantity = quantity;
		if (securityCode.isIndex()){
			throw new ResultException("此代码无成交明细");
		}
		// The body pairs the code with the requested quantity. The packet is assembled here rather
		// than through sendRequest because the body is not a SecurityCode, yet the head still
		// needs the code.
		CountEntry pcount = new CountEntry();
		pcount.setKey(securityCode);
		pcount.setValue(_quantity);
		RequestPacket packet = new RequestPacket();
		DataHead head = new DataHead();
		head.setType(ProtocolConstants.TYPE_0603);
        head.setCode(securityCode);
		packet.setHead(head);
		packet.addBody(pcount);
		packet.finalizeLength();
		dispatchMessage(getServiceName(securityCode), packet, receiver);
		// Read after dispatchMessage returns, so the caller gets whatever sequence the head holds
		// at that point.
		return head.getSequence();
	}

	public static void sendUpdateRequest(SecurityCode securityCode, DataReceiver receiver) {
		sendRequest(getServiceName(securityCode), ProtocolConstants.TYPE_0207, securityCode, receiver);
	}

	public static void sendTimeShareRequest(SecurityCode securityCode, long timestamp, DataReceiver receiver) {
		// The code and timestamp travel together in one SequencedRequest body, and no sequence is
		// returned to the caller.
		SequencedRequest sequencedRequest = new SequencedRequest(securityCode, timestamp);
		String serviceName = getServiceName(securityCode);
		RequestPacket packet = new RequestPacket();
		DataHead head = new DataHead();
		head.setType(ProtocolConstants.TYPE_0304);
        head.setCode(securityCode);
		packet.setHead(head);
		packet.addBody(sequencedRequest);
		packet.finalizeLength();
		dispatchMessage(serviceName, packet, receiver);
	}

	public static void sendCodeRequest(SecurityCode securityCode, DataReceiver receiver) {
		sendRequest(getServiceName(securityCode), ProtocolConstants.TYPE_0601, securityCode, receiver);
	}

	public static void sendPriceRequest(short minPrice, short maxPrice, DataReceiver receiver) {
		// Fixes the third value at 511, which sendPriceRangeRequest stores in the body's low
		// field.
		sendPriceRangeRequest(minPrice, maxPrice, (short) 511, receiver);
	}

	/**
	 * The head code is not set here, and the SecurityCode is the only body.
	 */
	public static int sendSingleQuoteRequest(SecurityCode securityCode, DataReceiver receiver) {
		RequestPacket packet = new RequestPacket();
		DataHead head = new DataHead();
		head.setType(ProtocolConstants.TYPE_0201);
		packet.setHead(head);
		packet.addBody(securityCode);
		packet.finalizeLength();
		dispatchMessage(getServiceName(securityCode), packet, receiver);
		return head.getSequence();
	}

    public static int sendChartDataRequest(SecurityCode securityCode, short lotSize, short tickSize, int sequenceLength, DataReceiver receiver) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(ProtocolConstants.TYPE_0402);
        head.setCode(securityCode);
        // Lot size, tick size and sequence length go into one StockCodeInfo body with a fixed
        // category of 5.
        StockCodeInfo codeInfo = new StockCodeInfo();
        codeInfo.setSequence(sequenceLength);
        codeInfo.setLotSize(lotSize);
        codeInfo.setTickSize(tickSize);
        codeInfo.setCategory((short) 5);
        codeInfo.setTime(securityCode);
        packet.setHead(head);
        packet.addBody(codeInfo);
        packet.finalizeLength();
        dispatchMessage(getServiceName(securityCode), packet, receiver);
        return head.getSequence();
    }

	/**
	 * Adds one body per list element in order. An empty list gives a packet with only a TYPE_020F
	 * head, and a null list throws before anything is sent.
	 */
	public static void sendQuoteListByGroup(List<SecurityCode> securityCodes, MarketType marketType, DataReceiver receiver) {
		RequestPacket packet = new RequestPacket();
		DataHead head = new DataHead();
		head.setType(ProtocolConstants.TYPE_020F);
		packet.setHead(head);
		for (int i = 0; i < securityCodes.size(); i++) {
			packet.addBody(securityCodes.get(i));
		}
		packet.finalizeLength();
		dispatchMessage(getServiceName(marketType), packet, receiver);
	}

	/**
	 * A head-only TYPE_0902 packet with no body.
	 */
	public static void sendStatusRequest(DataReceiver receiver) {
		RequestPacket packet = new RequestPacket();
		DataHead head = new DataHead();
		head.setType(ProtocolConstants.TYPE_0902);
		packet.setHead(head);
		packet.finalizeLength();
		dispatchMessage("quote_artwork", packet, receiver);
	}

    /**
     * Passes a caller-built packet straight to the router, so the caller must set the head and
     * call finalizeLength itself.
     */
    public static void sendMessage(String serviceName, RequestPacket packet, DataReceiver receiver) {
        dispatchMessage(serviceName, packet, receiver);
    }

    /**
     * Same loop as sendQuoteListByGroup but under TYPE_0201, and it returns the head sequence.
     */
    public static int sendCodeListRequest(List<SecurityCode> securityCodes, MarketType marketType, DataReceiver receiver) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(ProtocolConstants.TYPE_0201);
        packet.setHead(head);
        for (int i = 0; i < securityCodes.size(); i++) {
            packet.addBody(securityCodes.get(i));
        }
        packet.finalizeLength();
        dispatchMessage(getServiceName(marketType), packet, receiver);
        return head.getSequence();
    }

    public static void sendQuoteBatchRequest(SecurityCode[] securityCodes, short extraCode, short retryCount, short priority, String serviceName, DataReceiver receiver) {
        ResponseInfo command = new ResponseInfo();
        command.setStatusCode((short) 2048);
        command.setRetryCount(retryCount);
        command.setExtraCode(extraCode);
        // A positive priority is used as the timestamp with flag 1. Zero or a negative priority is
        // negated with flag 0, for example -5 gives timestamp 5 and flag 0, and 0 gives 0 and flag
        // 0.
        if (priority > 0) {
            command.setTimestamp(priority);
            command.setPriority((byte) 1);
        } else {
            command.setTimestamp(priority * -1);
            command.setPriority((byte) 0);
        }
        // The array length is written to extraCode after the loop, so that field ends as the code
        // count, for example 3 for three codes, in place of the argument set above.
        int length = securityCodes.length;
        for (int i = 0; i < securityCodes.length; i++) {
            command.addCommand(securityCodes[i]);
        }
        command.setExtraCode((short) length);
        sendRequest(serviceName, ProtocolConstants.TYPE_0203, command, receiver);
    }

    public static void sendQuoteBatch(List<SecurityCode> securityCodes, DataReceiver receiver) {
        sendCodeBatch("quote_artwork", ProtocolConstants.TYPE_0207, securityCodes, receiver);
    }

    /**
     * Builds a packet with one body per list element in iteration order and sends it to the given
     * service.
     */
    private static void sendCodeBatch(String serviceName, int type, List<SecurityCode> securityCodes, DataReceiver receiver) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(type);
        packet.setHead(head);
        for (SecurityCode sCode : securityCodes) {
            packet.addBody(sCode);
        }
        packet.finalizeLength();
        dispatchMessage(serviceName, packet, receiver);
    }

    /**
     * Null array entries are skipped, so an array of only nulls still sends a packet with just a
     * TYPE_0201 head.
     */
    public static void sendQuoteGroupRequest(SecurityCode[] securityCodes, MarketType marketType, DataReceiver receiver) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(ProtocolConstants.TYPE_0201);
        packet.setHead(head);
        for (SecurityCode code : securityCodes) {
            if (code != null) {
                packet.addBody(code);
            }
        }
        packet.finalizeLength();
        dispatchMessage(getServiceName(marketType), packet, receiver);
    }

    public static void sendEmptyQuoteRequest(short market, int priority) {
        String serviceName = "quote_artwork";
        // Builds a head-only TYPE_0A01 packet through buildRequest with sequence 0 and dispatches
        // it with a null receiver.
        RequestRouter.dispatch(serviceName, buildRequest(ProtocolConstants.TYPE_0A01, null), null);
    }

    public static void sendCodeQuoteRequest(SecurityCode securityCode, DataReceiver receiver) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(ProtocolConstants.TYPE_020F);
        packet.setHead(head);
        packet.addBody(securityCode);
        packet.finalizeLength();
        dispatchMessage(getServiceName(securityCode), packet, receiver);
    }

    public static void sendPriceRangeRequest(short minPrice, short maxPrice, short volume, DataReceiver receiver) {
        // minPrice is stored as open, maxPrice as high and the volume argument as low in one
        // OhlcRecord body under TYPE_0205.
        OhlcRecord openSecurityBody = new OhlcRecord();
        openSecurityBody.setOpen(minPrice);
        openSecurityBody.setLow(volume);
        openSecurityBody.setHigh(maxPrice);
        RequestPacket packet = new RequestPacket();
        packet.setHead(new DataHead());
        packet.getHead().setType(ProtocolConstants.TYPE_0205);
        packet.addBody(openSecurityBody);
        dispatchMessage("quote_artwork", packet, receiver);
    }

    public static void sendBatchRequest(ResponseInfo command, DataReceiver receiver) {
        // The status code is boxed only to serve as the getServiceName key, which gives
        // "quote_artwork" either way.
        sendRequest(getServiceName(Short.valueOf(command.getStatusCode())), ProtocolConstants.TYPE_0203, command, receiver);
    }

    public static void sendCodeInit(short market, DataReceiver receiver) {
        String serviceName = getServiceName(Short.valueOf(market));
        CompareList sort = new CompareList();
        // The market short is cast to char for the TickEntry, and the list count is then set to 0.
        sort.addItem(new TickEntry((char) market, 0L));
        sort.setCount((short) 0);
        sendRequest(serviceName, ProtocolConstants.TYPE_0101, sort, receiver);
    }

    public static void sendVolumeRequest(short statusCode, short extraCode, short retryCount, short timestamp, DataReceiver receiver) {
        ResponseInfo command = new ResponseInfo();
        command.setRetryCount(retryCount);
        command.setTimestamp(timestamp);
        command.setExtraCode(extraCode);
        command.setStatusCode(statusCode);
        // Same sign rule as sendQuoteBatchRequest: timestamp 7 stays 7 with flag 1, while -7
        // becomes 7 with flag 0.
        if (timestamp > 0) {
            command.setTimestamp(timestamp);
            command.setPriority((byte) 1);
        } else {
            command.setTimestamp(timestamp * -1);
            command.setPriority((byte) 0);
        }
        sendRequest(getServiceName(Short.valueOf(statusCode)), ProtocolConstants.TYPE_0203, command, receiver);
    }

    public static void sendSortRequest(SecurityCode securityCode, short allDataFid, short sortFid, short rangeFid, short tradeFid, DataReceiver receiver) {
        // The four field ids are stored in order as alpha, beta, gamma and delta next to the code,
        // under TYPE_060C.
        StatusEntry securitySortBody = new StatusEntry();
        securitySortBody.setKey(securityCode);
        securitySortBody.setAlpha(allDataFid);
        securitySortBody.setBeta(sortFid);
        securitySortBody.setGamma(rangeFid);
        securitySortBody.setDelta(tradeFid);
        sendRequest(getServiceName(Integer.valueOf(securityCode.getMarket())), ProtocolConstants.TYPE_060C, securitySortBody, receiver);
    }

    public static void sendDisplayRequest(SecurityCode securityCode, short modeType, short updateFlag, short footerType, DataReceiver receiver) {
        // Mode, update flag and footer type are stored as rank, score and level next to the code,
        // under TYPE_0612.
        KeyedRecord updateSettingBody = new KeyedRecord();
        updateSettingBody.setKey(securityCode);
        updateSettingBody.setRank(modeType);
        updateSettingBody.setScore(updateFlag);
        updateSettingBody.setLevel(footerType);
        sendRequest(getServiceName(Integer.valueOf(securityCode.getMarket())), ProtocolConstants.TYPE_0612, updateSettingBody, receiver);
    }

    /**
     * Shared single-body path: one body, finalized length, dispatch, then the head sequence is
     * returned.
     */
    private static int sendRequest(String serviceName, int type, Encodable body, DataReceiver receiver) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(type);
        // A SecurityCode body also becomes the head code, so code-keyed requests carry the code in
        // both places. Other bodies leave the head code unset.
        if (body instanceof SecurityCode){
            head.setCode((SecurityCode) body);
        }
        packet.setHead(head);
        packet.addBody(body);
        packet.finalizeLength();
        dispatchMessage(serviceName, packet, receiver);
        return head.getSequence();
    }

    public static void sendInitRequest(DataReceiver receiver) {
        String serviceName = "quote_artwork";
        CompareList sort = new CompareList();
        sort.addItem(new TickEntry('\u1000', 0L));
        sort.setCount((short) 0);
        sendRequest(serviceName, ProtocolConstants.TYPE_0101, sort, receiver);
    }

    public static void sendFilteredRequest(SecurityCode[] securityCodes, int packetType, boolean filterFlag) {
        ArrayList securityCodeList = null;
        // only codes of market 4096 are collected; nothing is sent when none match
        for (SecurityCode code : securityCodes) {
            switch ((short) code.getMarket()) {
                case 4096:
                    if (securityCodeList == null) {
                        securityCodeList = new ArrayList();
                    }
                    securityCodeList.add(code);
                    break;
            }
        }
        if (securityCodeList != null) {
            RequestPacket request = buildRequest(packetType, securityCodeList);
            // The service type is set only after buildRequest has already finalized the length.
            if (filterFlag) {
                request.setServiceType((short) 1);
            }
            // Sent with a null receiver, so these quote requests register no reply handler.
            dispatchMessage("quote_artwork", request, null);
        }
    }

    private static RequestPacket buildRequest(int packetType, List<?> securityCodes) {
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(packetType);
        // The sequence is set to 0 explicitly before the head is attached.
        head.setSequence(0);
        packet.setHead(head);
        // A null or empty list produces a packet with only a head.
        if (securityCodes != null && securityCodes.size() > 0) {
            Iterator<?> it = securityCodes.iterator();
            while (it.hasNext()) {
                // Each element is cast to Encodable, so an element of any other type throws
                // ClassCastException while the packet is being built.
                packet.addBody(Encodable.class.cast(it.next()));
            }
        }
        packet.finalizeLength();
        return packet;
    }

    public static void sendPing(DataReceiver receiver) {
        // A zero-valued TimestampField under TYPE_0803 has the same shape as
        // sendSubscribeRequest(0, receiver).
        TimestampField df = new TimestampField();
        df.setValue(0L);
        RequestPacket packet = new RequestPacket();
        DataHead head = new DataHead();
        head.setType(ProtocolConstants.TYPE_0803);
        packet.setHead(head);
        packet.addBody(df);
        packet.finalizeLength();
        dispatchMessage("quote_artwork", packet, receiver);
    }

    private static void dispatchMessage(String serviceName, RequestPacket packet, DataReceiver receiver) {
        RequestRouter.dispatch(serviceName, packet, receiver);
    }

    /**
     * The key is never read, so every market, code or status passed in maps to "quote_artwork".
     */
    public static String getServiceName(Object key) {
        return "quote_artwork";
    }
}
