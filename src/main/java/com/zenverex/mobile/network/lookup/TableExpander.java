/*
 * Builds a table from character codes to one or more replacement characters once, at class load,
 * from a raw resource, and expands strings through it. expand maps each input character to its
 * options and returns every combination of them. If loading fails, the table stays empty or
 * partial, and characters with no entry are dropped from the result.
 */
package com.zenverex.mobile.network.lookup;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

public class TableExpander {

	private static Map<Integer, char[]> charTable = null;

	static {
		charTable = new HashMap<Integer, char[]>();
		try {
			InputStream in = WfatcApplication.getInstance().getApplicationContext().getResources().openRawResource(R.raw.pyjc);
			IniParser parser = new IniParser();
			// Each section i from HEAD START to FINAL maps the codes in RANGE "r1,r2" (r2
			// excluded) to successive TABLE characters: RANGE 100,103 with TABLE "abc" gives
			// 100→a, 101→b, 102→c.
			parser.parse(in, "gbk");
			String s = parser.getValue("HEAD", "START");
			String e = parser.getValue("HEAD", "FINAL");
			int start = Integer.parseInt(s);
			int end = Integer.parseInt(e);

			for (int i = start; i <= end; i++) {
				String[] rng = parser.getValue(String.valueOf(i), "RANGE")
						.split(",");
				// 起始
				int r1 = Integer.parseInt(rng[0]);
				int r2 = Integer.parseInt(rng[1]);
				// 表格
				String tbl = parser.getValue(String.valueOf(i), "TABLE");
				for (int t = r1; t < r2; t++) {
					charTable.put(t, new char[]{tbl.charAt(t - r1)});
				}
			}
			// 多音字表
			Properties ps = parser.getSection("MULTI");
			// MULTI entries, keyed by decimal code, overwrite single mappings with every character
			// of their value.
			Set<Entry<Object, Object>> entries = ps.entrySet();

			for (Entry<Object, Object> entry : entries) {
				int code = Integer.parseInt((String) entry.getKey());
				String words = (String) entry.getValue();
				charTable.put(code, words.toCharArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 全角转半角
	 */
	private static char toHalfWidth(final char ch) {
		char m = 0;
		// U+3000 becomes an ordinary space and U+FF01–U+FF5E shift down by 0xFEE0, e.g. U+FF41 to
		// 'a'; anything else yields 0.
		if (ch == 12288) {
			m = 32;
		} else if ((ch > 0xFF00) && (ch < 0xFF5F)) {
			m = (char) (ch - 65248);
		}
		return m;
	}
	
	/**
	 * 按字符表展开字符串，对应多个字符的项会产生多种组合
	 */
	public static List<String> expand(String key){
		List<String> list = new ArrayList<String>();
		List<char[]> chars = new ArrayList<char[]>();
		for(int i = 0; i < key.length(); i++){
			char ch = key.charAt(i);
			//英文字符或数字
			if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')){
				chars.add(new char[]{key.charAt(i)});
			}
			//全角英文字符或数字
			else if((ch >= '\uff41' && ch <= '\uff5a') || (ch >= '\uff21' && ch <= '\uff3a') || (ch >= '\uff10' && ch <= '\uff19')){
				chars.add(new char[]{toHalfWidth(key.charAt(i))});
			}
			else{
				char[] ws = charTable.get((int)ch);
				if(ws != null)
					chars.add(ws);
			}
		}
		// Builds the product: with options [x,y] then [p,q], the list goes x,y, is duplicated and
		// sorted to x,x,y,y, then becomes xp,xq,yp,yq. An empty key gives an empty list.
		for(int i = 0; i < chars.size(); i++){
			char[] ps = chars.get(i);
			if(i == 0){
				for(int j = 0; j < ps.length; j++)
					list.add(String.valueOf(ps[j]));
			}
			else{
				if(ps.length > 1){
					List<String> tmp = new ArrayList<String>(list);
					for(int k = 1; k < ps.length; k++){
						list.addAll(tmp);
					}
					Collections.sort(list);
				}
				for(int k = 0; k < list.size(); k++){
					list.set(k, list.get(k) + ps[k % ps.length]);
				}
			}
		}
		return list;
	}
}
