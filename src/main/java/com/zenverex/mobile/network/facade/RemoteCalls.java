/*
 * Turns asynchronous quote requests into blocking calls. Each fetch method creates a fresh
 * receiver and passes it to one QuoteMessages send method along with its arguments. It then waits
 * for the reply and returns it cast to the packet type that request expects. A reply whose channel
 * is 0 counts as success; any other channel becomes a ResultException built from the reply.
 * fetchStatus alone uses a ResponseCollector with a bounded wait, and the two fetchFirst methods
 * add a single-item check on top of another fetch.
 */
package com.zenverex.mobile.network.facade;

import com.zenverex.mobile.network.quote2.MarketType;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.RequestPacket;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.core.quote2.record.DataRecord;
import com.zenverex.mobile.network.quote.depth.DepthQuoteReply;
import com.zenverex.mobile.network.finance.StockMapPacket;
import com.zenverex.mobile.network.finance.TimestampField;
import com.zenverex.mobile.network.quote.quote2.item.ItemListPacket;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.kline.KlinePacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordBatchPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.quote.quote2.record.RecordSetPacket;
import com.zenverex.mobile.network.response.ReplyPacket;
import com.zenverex.mobile.network.response.ResponseInfo;
import com.zenverex.mobile.network.quote3.PriceVolPacket;
import com.zenverex.mobile.network.quote3.SnapshotPacket;
import com.zenverex.mobile.network.stock.comp.StockCompDayPacket;
import com.zenverex.mobile.network.quote.quote2.timestamp.TimestampPacket;
import com.zenverex.mobile.network.shares.error.ResultException;
import com.zenverex.mobile.network.shares.listener.BlockingReceiver;

import java.util.List;

public class RemoteCalls {
    /**
     * The body is empty, so calling it has no effect.
     */
    public static void prepare() {
    }

    /**
     * Sends a single-code quote request and returns the reply as a SecurityListReply. Like most
     * methods here, it casts without an instanceof check, so a successful reply of another type
     * surfaces as a ClassCastException rather than a ResultException.
     */
    public static SecurityListReply fetchInfo(SecurityCode securityCode) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendSingleQuoteRequest(securityCode, blockingReceiver);
        blockingReceiver.awaitResponse();
        // getResponse is read only after awaitResponse, and the channel test is the only success
        // check before the cast.
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (SecurityListReply) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Returns the first item only when getCount reports exactly one. A count of 0, or of 2 or
     * more, yields null, so callers must handle null as well as ResultException. Errors from
     * fetchInfo propagate unchanged.
     */
    public static FramedPacket fetchFirstInfo(SecurityCode securityCode) throws ResultException {
        SecurityListReply fetchInfo = fetchInfo(securityCode);
        if (fetchInfo.getCount() == 1) {
            return (FramedPacket) fetchInfo.getItems().get(0);
        }
        return null;
    }

    /**
     * The three shorts are passed through to sendPriceRangeRequest unchanged, in the same order.
     */
    public static KlinePacket fetchRange(short s, short s2, short s3) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendPriceRangeRequest(s, s2, s3, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return KlinePacket.class.cast(blockingReceiver.getResponse());
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Sends requestPacket under the name str and returns the reply as the generic BasePacket,
     * leaving the caller to narrow the type.
     */
    public static BasePacket fetchByName(String str, RequestPacket requestPacket) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendMessage(str, requestPacket, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (BasePacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Sends an unsubscribe request carrying a TimestampField set to 0 and expects a StockMapPacket
     * back. The field is built fresh on each call, so no value carries over between calls.
     */
    public static StockMapPacket fetchHeartbeat() throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        TimestampField timestampField = new TimestampField();
        timestampField.setValue(0L);
        QuoteMessages.sendUnsubscribeRequest(timestampField, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (StockMapPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Unlike the other methods, this one checks for a reply straight after sendCodeInit returns,
     * because the collector may already hold one that was delivered during the send.
     */
    public static GroupListPacket fetchStatus(short s) throws ResultException {
        GroupListPacket groupListPacket;
        // The collector ignores successful replies that are not group lists, and failures with
        // result code -200. Such replies therefore never end the wait; only the bound does.
        ResponseCollector responseCollector = new ResponseCollector();
        QuoteMessages.sendCodeInit(s, responseCollector);
        // In this early path a GroupListPacket is returned without a channel check, and any other
        // stored reply raises ResultException with the reply's text.
        if (responseCollector.getResponse() != null) {
            if (responseCollector.getResponse() instanceof GroupListPacket) {
                groupListPacket = GroupListPacket.class.cast(responseCollector.getResponse());
            } else {
                throw new ResultException(responseCollector.getResponse().getText());
            }
        } else {
            // Waits with 15000 passed as the bound. After the wait, no reply raises
            // ResultException with a fixed message. A reply is accepted only if it has channel 0
            // and is a GroupListPacket; anything else is wrapped in ResultException.
            responseCollector.await(15000L);
            if (responseCollector.getResponse() == null) {
                throw new ResultException("无数据返回");
            } else if (responseCollector.getResponse().getChannel() == 0 && (responseCollector.getResponse() instanceof GroupListPacket)) {
                groupListPacket = (GroupListPacket) responseCollector.getResponse();
            } else {
                throw new ResultException(responseCollector.getResponse());
            }
        }
        return groupListPacket;
    }

    /**
     * Returns the core.quote2 RecordListPacket, a different class from the quote.quote2
     * RecordListPacket imported above, which fetchNode and fetchCount return. Keep the fully
     * qualified name when editing.
     */
    public static com.zenverex.mobile.network.core.quote2.record.RecordListPacket fetchExtra(SecurityCode securityCode) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendCodeQuoteRequest(securityCode, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (com.zenverex.mobile.network.core.quote2.record.RecordListPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Uses the same single-result rule as fetchFirstInfo: exactly one record by getCount returns
     * the first record, and any other count returns null.
     */
    public static DataRecord fetchFirstExtra(SecurityCode securityCode) throws ResultException {
        com.zenverex.mobile.network.core.quote2.record.RecordListPacket fetchExtra = fetchExtra(securityCode);
        if (fetchExtra.getCount() == 1) {
            return (DataRecord) fetchExtra.getRecords().get(0);
        }
        return null;
    }

    /**
     * Sends an update request for one code and expects an ItemListPacket. Class.cast throws
     * ClassCastException on a mismatched successful reply, just as a plain cast would.
     */
    public static ItemListPacket fetchLevel(SecurityCode securityCode) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendUpdateRequest(securityCode, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return ItemListPacket.class.cast(blockingReceiver.getResponse());
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Returns the imported quote.quote2 RecordListPacket, not the core variant that fetchExtra
     * returns.
     */
    public static RecordListPacket fetchNode(SecurityCode securityCode) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendCodeRequest(securityCode, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (RecordListPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * A reply with a non-zero channel is wrapped in ResultException before any cast, so the cast
     * to DepthQuoteReply runs only on success.
     */
    public static DepthQuoteReply fetchStatusInfo(SecurityCode securityCode) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendRealtimeRequest(securityCode, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (DepthQuoteReply) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Checks the channel first and the reply type second. A failed reply of any type becomes
     * ResultException(reply), while a successful reply that is not a ReplyPacket becomes a
     * ResultException with a fixed text instead of a ClassCastException. The returned list is
     * whatever getItems holds.
     */
    public static List<FramedPacket> fetchArrayByName(SecurityCode[] securityCodeArr, short s, short s2, short s3, String str) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendQuoteBatchRequest(securityCodeArr, s, s2, s3, str, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() != 0) {
            throw new ResultException(blockingReceiver.getResponse());
        } else if (blockingReceiver.getResponse() instanceof ReplyPacket) {
            return ReplyPacket.class.cast(blockingReceiver.getResponse()).getItems();
        } else {
            throw new ResultException("answer is not right to request");
        }
    }

    /**
     * Uses the same channel-then-type checks as fetchArrayByName, with a MarketType in place of
     * the string. The three shorts go to sendGroupRequest in the order given.
     */
    public static List<FramedPacket> fetchArrayFiltered(SecurityCode[] securityCodeArr, short s, short s2, short s3, MarketType marketType) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendGroupRequest(securityCodeArr, s, s2, s3, marketType, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() != 0) {
            throw new ResultException(blockingReceiver.getResponse());
        } else if (blockingReceiver.getResponse() instanceof ReplyPacket) {
            return ReplyPacket.class.cast(blockingReceiver.getResponse()).getItems();
        } else {
            throw new ResultException("answer is not right to request");
        }
    }

    /**
     * Expects a SecurityListReply and casts without a type check, unlike fetchArrayFiltered, so a
     * mismatched successful reply surfaces as ClassCastException.
     */
    public static List<FramedPacket> fetchArrayWithOptions(SecurityCode[] securityCodeArr, MarketType marketType) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendQuoteGroupRequest(securityCodeArr, marketType, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return ((SecurityListReply) blockingReceiver.getResponse()).getItems();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Passes the four shorts to sendVolumeRequest in order and applies the same channel-then-type
     * checks as fetchArrayByName.
     */
    public static List<FramedPacket> fetchSegments(short s, short s2, short s3, short s4) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendVolumeRequest(s, s2, s3, s4, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() != 0) {
            throw new ResultException(blockingReceiver.getResponse());
        } else if (blockingReceiver.getResponse() instanceof ReplyPacket) {
            return ReplyPacket.class.cast(blockingReceiver.getResponse()).getItems();
        } else {
            throw new ResultException("answer is not right to request");
        }
    }

    /**
     * List-based counterpart of fetchArrayWithOptions: it takes the codes as a List, goes through
     * sendCodeListRequest, and applies the same unchecked SecurityListReply cast.
     */
    public static List<FramedPacket> fetchListWithOptions(List<SecurityCode> list, MarketType marketType) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendCodeListRequest(list, marketType, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return ((SecurityListReply) blockingReceiver.getResponse()).getItems();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Returns the records of a core.quote2 RecordListPacket, the same class that fetchExtra
     * returns, rather than the imported one.
     */
    public static List<DataRecord> fetchRecordsWithOptions(List<SecurityCode> list, MarketType marketType) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendQuoteListByGroup(list, marketType, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return ((com.zenverex.mobile.network.core.quote2.record.RecordListPacket) blockingReceiver.getResponse()).getRecords();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * A single-code request with the usual channel-0 check; a successful reply must be a
     * PriceVolPacket or the cast fails.
     */
    public static PriceVolPacket fetchLimits(SecurityCode securityCode) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendDetailRequest(securityCode, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (PriceVolPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * The long j goes unchanged to sendTimeShareRequest together with the code.
     */
    public static SnapshotPacket fetchTimed(SecurityCode securityCode, long j) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendTimeShareRequest(securityCode, j, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return SnapshotPacket.class.cast(blockingReceiver.getResponse());
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Batch form of fetchLevel: it sends the whole list in one sendQuoteBatch request and expects
     * a single ItemListPacket in reply.
     */
    public static ItemListPacket fetchBatch(List<SecurityCode> list) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendQuoteBatch(list, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return ItemListPacket.class.cast(blockingReceiver.getResponse());
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * The shorts go to sendDisplayRequest in the order given, and a successful reply must be a
     * RecordBatchPacket.
     */
    public static RecordBatchPacket fetchDetail(SecurityCode securityCode, short s, short s2, short s3) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendDisplayRequest(securityCode, s, s2, s3, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (RecordBatchPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Takes no arguments, since sendStatusRequest receives only the receiver; a successful reply
     * must be a TimestampPacket.
     */
    public static TimestampPacket fetchBatchAll() throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendStatusRequest(blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return TimestampPacket.class.cast(blockingReceiver.getResponse());
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * The two shorts and the int go unchanged to sendChartDataRequest, and a successful reply must
     * be a StockCompDayPacket.
     */
    public static StockCompDayPacket fetchItem(SecurityCode securityCode, short s, short s2, int i) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendChartDataRequest(securityCode, s, s2, i, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (StockCompDayPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Returns the imported RecordListPacket, as fetchNode does; i is passed unchanged to
     * sendTransactionDetailRequest.
     */
    public static RecordListPacket fetchCount(SecurityCode securityCode, int i) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendTransactionDetailRequest(securityCode, i, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (RecordListPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * Returns the whole ReplyPacket rather than its items, unlike fetchArrayByName, and casts
     * without an instanceof check.
     */
    public static ReplyPacket fetchResponseInfo(ResponseInfo responseInfo) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendBatchRequest(responseInfo, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (ReplyPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }

    /**
     * The four shorts go to sendSortRequest in order, and a successful reply must be a
     * RecordSetPacket.
     */
    public static RecordSetPacket fetchDetailExt(SecurityCode securityCode, short s, short s2, short s3, short s4) throws ResultException {
        BlockingReceiver blockingReceiver = new BlockingReceiver();
        QuoteMessages.sendSortRequest(securityCode, s, s2, s3, s4, blockingReceiver);
        blockingReceiver.awaitResponse();
        if (blockingReceiver.getResponse().getChannel() == 0) {
            return (RecordSetPacket) blockingReceiver.getResponse();
        }
        throw new ResultException(blockingReceiver.getResponse());
    }
}
