/*
 * Persists an OrderedCodeList in the background: it sorts the records, renumbers each order to its
 * position, and writes them as one byte blob, all while holding the list's monitor.
 */
package com.garsanex.mobile;

import android.os.AsyncTask;

import com.zenverex.mobile.model.OrderedCodeInfo;

import java.util.Collections;

class SaveOrderTask extends AsyncTask<Object, Integer, Object> {

	final OrderedCodeList list;

	SaveOrderTask(OrderedCodeList list) {
		this.list = list;
	}

	@Override
	protected Object doInBackground(Object... params) {
		synchronized (list) {
			Collections.sort(list.items, OrderedCodeComparator.getInstance());
			int count = list.items.size();
			for (int x = 0; x < count; x++) {
				if (list.items.get(x) != null) list.items.get(x).setOrder((short) x);
			}
			// Record x is written at offset 10 times x, so three records give 30 bytes; a null
			// record becomes ten zero bytes, and toByteArray must supply at least ten bytes.
			byte[] data = new byte[count * 10];
			int o = 0;
			for (int x = 0; x < count; x++) {
				OrderedCodeInfo info = list.items.get(x);
				System.arraycopy(info == null ? new byte[10] : info.toByteArray(), 0, data, o, 10);
				o+=10;
			}
			list.outer.saveCodeList(list.key, data);
			return null;
		}
	}

}
