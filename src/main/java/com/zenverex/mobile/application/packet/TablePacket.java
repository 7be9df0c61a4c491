/*
 * Base for request/reply packets whose reply is either a table of rows, turned into entities of T,
 * or an array or object that subclasses handle. A subclass builds a WfPacket in buildRequest and
 * calls sendRequest. That either dispatches the packet and later gets the reply through
 * onDataRecv, or sends it and blocks. Either way applyResponse resets state, copies status codes
 * and routes the first message unit's data to parseTable or parseArray. Callers then walk the rows
 * with hasNext and nextEntity, which fill each row by reflection through a class-wide cache of
 * column bindings.
 */
package com.zenverex.mobile.application.packet;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.application.packet.trade.model.BaseModel;
import com.zenverex.mobile.model.ResultField;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.transport.RequestRouter;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TablePacket<T> extends BaseModel<T> implements DataReceiver {

    /**
     * Shared by every instance and thread, keyed by entity class name, "." and column name; it
     * holds FieldBinding.EMPTY for columns without an accessor, so a failed lookup is not
     * repeated.
     */
    private static final Map<String, FieldBinding> entityCache = new ConcurrentHashMap<>();
    private int returnCode = 0;
    private List<String> fieldNames = null;
    /**
     * Index of the row last assembled; -1 means before the first row, so the first nextEntity call
     * reads row 0.
     */
    private int rowIndex = -1;
    private List<JSONArray> rows = null;
    private String errorInfo = null;
    private int errorNo = 0;
    private int msgId = -1;
    /**
     * Volatile so isFinished and getStatus, which read it without the lock, see updates made on
     * the reply's thread.
     */
    private volatile AsyncTask.Status status = AsyncTask.Status.PENDING;
    private DataReceiver listener;
    private boolean async;
    private short statusFlag;
    private byte encryptFlag;
    private byte compressFlag;

    public TablePacket() {
        status = AsyncTask.Status.PENDING;
    }

    /**
     * Applies the reply at once; subclass overrides of parseTable and parseArray run here, before
     * the subclass's own field initializers.
     */
    public TablePacket(WfPacket packet) {
        this();
        applyResponse(packet);
    }

    /**
     * Finds a field whose ResultField name matches the column; otherwise it uses the setter of the
     * camel-cased field of the entity class, which must take exactly that field's type. Any
     * reflection failure is swallowed and ends as FieldBinding.EMPTY.
     */
    private FieldBinding findAccessor(Class<?> clazz, String name) {
        AccessibleObject member = null;
        Class<?> type = null;
        try {
            // an annotated field wins; the last match counts
            for (Field f : clazz.getDeclaredFields()) {
                for (Annotation annotation : f.getDeclaredAnnotations()) {
                    if (ResultField.class.isInstance(annotation) && ResultField.class.cast(annotation).name().equals(name)) {
                        member = f;
                        type = f.getType();
                        break;
                    }
                }
            }

            // otherwise fall back to the setter of the camel-cased field
            if (member == null) {
                String fieldName = toCamelCase(name);
                type = getEntityClass().getDeclaredField(fieldName).getType();
                String methodName = "set" + Character.toUpperCase(fieldName.charAt(0));
                if (fieldName.length() > 1) {
                    methodName += fieldName.substring(1);
                }
                member = getEntityClass().getDeclaredMethod(methodName, type);
            }
        } catch (Exception e) {
            // lookup failed; whatever was found so far is used
        }

        // If the field exists but its setter does not, type is set while member stays null, which
        // also yields EMPTY.
        if (member == null || type == null) {
            return FieldBinding.EMPTY;
        } else {
            member.setAccessible(true);
            return new FieldBinding(member, type);
        }
    }

    /**
     * Splits on underscores and capitalises the first letter of each later part, leaving the first
     * part as is, e.g. trade_price becomes tradePrice.
     */
    private String toCamelCase(String str) {
        String[] parts = str.split("_");
        String result = parts[0];
        for (int i = 1; i < parts.length; ++i) {
            char[] cs = parts[i].toCharArray();
            if (cs.length > 0) {
                cs[0] = Character.toUpperCase(cs[0]);
            } else {
                result += "Name";
            }
            result += new String(cs);
        }
        return result;
    }

    /**
     * Starts each reply from an error state (return code -1, error number -202, a default
     * message), so a reply without a usable message unit reads as a failure; the lists are emptied
     * so hasNext is false unless the new reply brings a table.
     */
    private void reset() {
        statusFlag = 0;
        encryptFlag = 0;
        compressFlag = 0;
        returnCode = -1;
        errorInfo = "未知错误";
        errorNo = -202;
        rowIndex = -1;
        if (fieldNames != null) {
            fieldNames.clear();
        }
        if (rows != null) {
            rows.clear();
        }
    }

    /**
     * Records the message id and marks the packet running; in async mode it returns null at once
     * and the reply comes through onDataRecv, otherwise it blocks, applies the reply and returns
     * it.
     */
    protected Message2 sendRequest(WfPacket packet) {
        status = AsyncTask.Status.RUNNING;
        msgId = packet.getMsgId();
        Message2 response = null;
        if (async) {
            RequestRouter.dispatch(getServiceName(), packet, this);
        } else {
            response = RequestRouter.send(getServiceName(), packet);
            applyResponse(response);
        }
        return response;
    }


    /**
     * Array data is ignored unless a subclass overrides this.
     */
    public void parseArray(JSONArray array) {
    }

    /**
     * Expects "table" to hold a header of column names followed by data rows, e.g.
     * [["a","b"],[1,2],[3,4]] gives two columns and two rows; with fewer than two entries the
     * state left by reset remains.
     */
    public void parseTable(JSONObject table) {
        if (table != null) {
            JSONArray data = table.getJSONArray("table");
            if (data != null && data.size() >= 2) {
                JSONArray array = JSONArray.class.cast(data.get(0));
                if (array != null) {
                    fieldNames = new ArrayList<String>(array.size());
                    for (int i = 0; i < array.size(); ++i) {
                        fieldNames.add(array.getString(i));
                    }

                    rows = new ArrayList<JSONArray>(data.size() - 1);
                    for (int i = 1; i < data.size(); ++i) {
                        rows.add(data.getJSONArray(i));
                    }
                }
            }
        }
    }

    public void setListener(DataReceiver listener) {
        this.listener = listener;
    }

    /**
     * A null reply sets both codes to Integer.MIN_VALUE. Otherwise the message-level channel,
     * result code and text are copied first, and for a WfPacket the first message unit overrides
     * them and supplies the data.
     */
    protected void applyResponse(Message2 response) {
        reset();
        if (response == null) {
            returnCode = Integer.MIN_VALUE;
            errorNo = Integer.MIN_VALUE;
            errorInfo = "";
        } else {
            returnCode = response.getChannel();
            errorNo = response.getResultCode();
            errorInfo = response.getText();

            if (WfPacket.class.isInstance(response)) {
                WfPacket receivedPck = WfPacket.class.cast(response);
                receivedPck.setPayload(this);

                //应用系统，信息号
                statusFlag = receivedPck.getSystemNo();
                //加密标志，应用分支
                encryptFlag = receivedPck.getBranchNo();
                //事件类型，压缩标志
                compressFlag = receivedPck.getEventType();

                List<WfMessageUnit> messages = receivedPck.getMessages();
                if (messages != null && messages.size() != 0) {
                    // Only the first message unit is read; any further units are ignored.
                    WfMessageUnit unit = messages.get(0);
                    if (unit == null) {
                        returnCode = -1;
                        errorNo = -202;
                    } else {
                        returnCode = unit.getReturnCode();
                        errorInfo = unit.getErrorInfo();
                        if (errorInfo == null || errorInfo.length() == 0) {
                            errorInfo = response.getText();
                        }
                        // If the error number is missing or not an integer, e.g. "E12", the return
                        // code is used instead.
                        if (unit.getErrorNo() != null) {
                            try {
                                errorNo = Integer.parseInt(unit.getErrorNo());
                            } catch (Exception e) {
                                errorNo = returnCode;
                            }
                        } else {
                            errorNo = returnCode;
                        }

                        Object data = unit.getData();
                        if (JSONObject.class.isInstance(data)) {
                            parseTable(JSONObject.class.cast(data));
                        } else if (JSONArray.class.isInstance(data)) {
                            parseArray(JSONArray.class.cast(data));
                        }
                    }
                }
            }
        }
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * Needs a no-argument constructor on the entity class; it converts each cell by its binding's
     * type and writes it by field or setter. Returns null when there is no current row or the
     * entity cannot be created.
     */
    @Override
    protected T assamble() {
        JSONArray row = currentRow();
        if (fieldNames == null || row == null) {
            return null;
        }
        Class<T> entityClass = getEntityClass();
        T entity;
        try {
            entity = entityClass.newInstance();
        } catch (Exception e) {
            return null;
        }

        for (int i = 0; i < fieldNames.size(); ++i) {
            String fieldName = fieldNames.get(i);
            String cacheKey = entityClass.getName() + "." + fieldName;
            FieldBinding binding = entityCache.get(cacheKey);
            // Two threads may both resolve the same key; each stores an equivalent binding and the
            // last put is kept.
            if (binding == null) {
                binding = findAccessor(entityClass, fieldName);
                entityCache.put(cacheKey, binding);
            }

            if (binding == FieldBinding.EMPTY) {
                continue;
            }
            Class<?> type = binding.getType();
            AccessibleObject accessor = binding.getMember();
            Object value = null;
            // Cell i matches column i of the header; types other than the listed wrappers,
            // primitives and String leave value null.
            if (Integer.class.equals(type) || int.class.equals(type)) {
                value = row.getInteger(i);
            } else if (String.class.equals(type)) {
                value = row.getString(i);
            } else if (Double.class.equals(type) || double.class.equals(type)) {
                value = row.getDouble(i);
            } else if (Float.class.equals(type) || float.class.equals(type)) {
                value = row.getFloat(i);
            } else if (Long.class.equals(type) || long.class.equals(type)) {
                value = row.getLong(i);
            } else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                value = row.getBoolean(i);
            } else if (Short.class.equals(type) || short.class.equals(type)) {
                value = row.getShort(i);
            }
            // A failed write, e.g. null into a primitive field, is logged and the remaining
            // columns are still filled.
            try {
                if (Field.class.isInstance(accessor)) {
                    Field.class.cast(accessor).set(entity, value);
                } else if (Method.class.isInstance(accessor)) {
                    Method.class.cast(accessor).invoke(entity, value);
                }
            } catch (Throwable ex) {
                NetLog.logErrorException(ex.getMessage(), ex);
            }
        }

        return entity;
    }

    public DataReceiver getListener() {
        return listener;
    }

    public short getStatusFlag() {
        return statusFlag;
    }

    public byte getEncryptFlag() {
        return encryptFlag;
    }

    public byte getCompressFlag() {
        return compressFlag;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getErrorNo() {
        return errorNo;
    }


    /**
     * Null before the first nextEntity call, after the last row, or when no table was parsed.
     */
    protected JSONArray currentRow() {
        return rows == null || rowIndex < 0 || rowIndex >= rows.size() ? null : rows.get(rowIndex);
    }

    /**
     * Advances and assembles under the same lock as onDataRecv, so no reply is applied between the
     * two steps; a null result can also mean a row failed to assemble, so use hasNext to find the
     * end.
     */
    public T nextEntity() {
        synchronized (this) {
            T entity = null;
            if (hasNext()) {
                ++rowIndex;
                entity = assamble();
            }
            return entity;
        }
    }

    /**
     * True while a row follows rowIndex; with two rows it is true at -1 and 0 and false at 1.
     */
    public boolean hasNext() {
        synchronized (this) {
            return !(rows == null || rowIndex + 1 >= rows.size());
        }

    }

    abstract protected String getServiceName();

    abstract public void buildRequest();

    public int getMsgId() {
        return msgId;
    }

    public AsyncTask.Status getStatus() {
        return status;
    }

    /**
     * Applies the reply under the lock, then marks the packet finished and passes the message on. Returns
     * false when no listener is set.
     */
    @Override
    final public boolean onDataRecv(Message2 message) {
        synchronized (this) {
            applyResponse(message);
            status = AsyncTask.Status.FINISHED;
        }
        // The listener runs outside the lock, after status is FINISHED and the reply has been
        // parsed.
        return listener != null && listener.onDataRecv(message);
    }

    public boolean isFinished() {
        return AsyncTask.Status.FINISHED == status;
    }

    /**
     * A repeated column name keeps its last index, e.g. [a,b,a] maps a to 2; before any table an
     * immutable empty map is returned.
     */
    public Map<String, Integer> getFieldIndexMap() {
        if (fieldNames == null) {
            return Collections.emptyMap();
        }

        Map<String, Integer> fieldIndexMap = new HashMap<>();
        for (int i = 0; i < fieldNames.size(); ++i) {
            fieldIndexMap.put(fieldNames.get(i), i);
        }
        return fieldIndexMap;
    }
}
