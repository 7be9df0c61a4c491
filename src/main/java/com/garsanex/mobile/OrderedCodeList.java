/*
 * Holds an ordered list of security code records for one storage key, loaded from a byte blob kept
 * by CodeRepository and written back through SaveOrderTask. Loading keeps only records with a
 * nonzero code type that are not already listed and that CodeRepository can resolve. Each add or
 * remove calls save, which sorts and serializes on a background task. Clear writes an empty blob
 * directly.
 */
package com.garsanex.mobile;

import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.error.PacketException;

import java.util.ArrayList;
import java.util.List;

class OrderedCodeList implements OrderedCodeStore {

	final CodeRepository outer;
	String key = null;
	/**
	 * Capacity limit where -1 means unlimited; the public constructor always passes -1.
	 */
	private int max = -1;

	List<OrderedCodeInfo> items;

	OrderedCodeList(CodeRepository outer, String key) {
		this(outer, key, -1);
	}

	private OrderedCodeList(CodeRepository outer, String key, int max) {
		this.outer = outer;
		this.key = key;
		this.max = max;
		items = new ArrayList<OrderedCodeInfo>();
		byte[] trackedList = outer.getCodeList(this.key);
			if(null!=trackedList) {
				// each record is 10 bytes; a bad record is skipped
				for(int x=0; x<trackedList.length; x+=10) {
					try{
						OrderedCodeInfo info = new OrderedCodeInfo(trackedList, x);
						if(info.getCodeType()!=0) {
							if(!items.contains(info)) {
								//check if the code is available
								if(outer.findCodeInfo(info)!=null) {
									items.add(info);
								}
							}
						}
					}catch(PacketException e) {
						e.printStackTrace();
					}
				}
			}
	}

	@Override
	public List<OrderedCodeInfo> getItems() {
		// Returns a copy so callers cannot reorder the list, though the record objects themselves
		// are shared.
		List<OrderedCodeInfo> ret = new ArrayList<OrderedCodeInfo>(items.size());
		ret.addAll(items);
		return ret;
	}

	@Override
	public void removeCodes(SecurityCode... codes) {
		// A null array does nothing, while an empty array still triggers a save.
		if(codes!=null) {
			for (SecurityCode code : codes)
				items.remove(code);
			save();
		}
	}

	@Override
	public boolean containsCode(SecurityCode code) {
		if (code == null)
			return false;
		return items.contains(code);
	}

	@Override
	public void save() {
		new SaveOrderTask(this).execute();
	}

	@Override
	public void addCode(SecurityCode code) {
		if (code != null) {
			OrderedCodeInfo o = null;
			// indexOf calls code.equals on each record, so a match depends on how SecurityCode
			// equality treats OrderedCodeInfo.
			int index = items.indexOf(code);
			if (index > -1) {
					o = items.get(index);
					// An existing record is kept and only its order is reset to -1 before save
					// resorts the list.
					o.setOrder((short) -1);
			}
			if(o==null) {
				synchronized (this) {
					// Drops records from the end until there is room; e.g. with max 3 and three
					// records, one is removed and the new one makes three again.
					while (max > -1 && items.size() >= max) {
						items.remove(items.size() - 1);
					}
				}
				OrderedCodeInfo info = new OrderedCodeInfo();
				info.setCode(code.getCode());
				info.setCodeType(code.getCodeType());
				info.setOrder((short)-1);
				items.add(info);
			}
			save();
		}
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public void clear() {
		synchronized (this) {
			items.clear();
			// Unlike save, this writes the empty blob synchronously on the calling thread.
			outer.saveCodeList(key, new byte[0]);
		}
	}

}
