/*
 * Base for trade list screens. loadData builds the subclass request and sends it asynchronously
 * with this fragment as listener. onDataRecv matches the reply by message id and posts it with
 * what set to getResponseCode(). handleMessage then hides the progress view and renders the
 * ListResult the request builds. renderResult creates the header row once and binds rows through a
 * TemplateAdapter, whose cells createItem fills by tag. onCreateContentView must run before
 * loadData, because it sets up the views and the cell factory.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.MessageHandler;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.TemplateAdapter;

import java.util.List;

public abstract class TradeListFragment extends BaseTradeFragment implements
		AdapterView.OnItemClickListener, ItemFactory<IndexedValue>, MessageHandler,
		RefreshListener {
	/**
	 * Joins the two titles that share one header cell.
	 */
	private static final String SEPARATOR = "/";
	
	protected ListView listView = null;
	protected LinearLayout titleLayout = null;
	protected ProgressLayout progressLayout = null;

	protected TemplateAdapter<IndexedValue> adapter = null;
	/**
	 * Holds only the latest request; replies are matched against its message id.
	 */
	private BaseListPacket request = null;
	private LayoutInflater inflater = null;

	private ListItemFactory cellFactory = null;

	@Override
	public ChartItem createItem(IndexedValue item, View view, int viewType,
			int rowPos) {
		// createItem always returns null and fills views in place. The row root gets the item as
		// its tag, and a TextView with an Integer tag gets the value at that column index.
		if (item != null && view != null) {
			if (view.getId() == R.id.universal_list_item) {
				view.setTag(item);
			} else if (TextView.class.isInstance(view) && view.getTag() != null) {
				// The cell's tag holds the column index of the value it shows
				int id = -1;
				try {
					// A non-Integer tag throws here and leaves id at -1, so the cell is skipped. A
					// null value also leaves the cell unchanged.
					id = (Integer) view.getTag();
				} catch (Exception ex) {
				}
				if (id != -1) {
					Object value = item.getValueByIndex(id);
					if (value != null) {
						TextView tv = TextView.class.cast(view);
						tv.setText(value.toString());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
						styleCell(item, tv);
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstance) {
		super.onViewCreated(view, savedInstance);
		
		int id = getTitleResId();
		// A title id of 0 means the subclass sets no title.
		if ( id != 0 ) {
			setTitle(id);
		}
	}

	/**
	 * Hook for subclasses; by default cells keep their styling.
	 */
	protected void styleCell(IndexedValue item, TextView view) {
	}

	protected void renderResult(ListResult result) {
		if (result != null) {
			// A result with no value list only clears the rows; the header row is left as it is.
			if (result.getValue() == null) {
				if (adapter != null) {
					adapter.clear();
				}
			} else {
				List<String> titles = result.getShortName();
				if (titles != null) {
					// Headers are built only while the header row is empty, so the first result's
					// titles stay for the life of this view.
					if (titleLayout.getChildCount() == 0) {
						if (titles != null && titles.size() > 0) {
							// Two titles share one header cell
							int count = titles.size();
							// For example, 5 titles a to e give 3 header cells "a/b", "c/d" and
							// "e", with a divider between each pair.
							int num = count / 2;
							int left = count % 2;
							if (left > 0) {
								num += 1;
							}

							for (int i = 0; i < num; i++) {
								try {
									TextView tv = TextView.class
											.cast(inflater
													.inflate(
															R.layout.base_list_title_item,
															this.titleLayout,
															false));
									String title = titles.get(i * 2);
									int offset = i * 2 + 1;
									if (offset < count) {
										title += SEPARATOR
												+ titles.get(offset);
									}
									tv.setText(title);
									this.titleLayout.addView(tv);
								} catch (Exception ex) {
								}

								if (i < num - 1) {
									try {
										this.titleLayout
												.addView(inflater
														.inflate(
																R.layout.base_list_title_item_divider,
																this.titleLayout,
																false));
									} catch (Exception ex) {
									}
								}
							}
						}
					}
					// The factory needs the result before the adapter exists, because it builds
					// the row template from the short names.
					cellFactory.setResult(result);
					// adapter is reset to null in onCreateContentView, so a recreated view binds a
					// fresh adapter.
					if (adapter == null) {
						adapter = new TemplateAdapter<IndexedValue>(getActivity(),
								result.getValue(), cellFactory);
						adapter.setBinder(this);
						listView.setAdapter(adapter);
					} else {
						adapter.replaceItems(result.getValue());
					}
				}
			}
		}
	}

	@Override
	protected void handlePacket(Message2 packet) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// processed starts true, so only messages that neither the superclass nor this method
		// recognizes return false.
		boolean processed = true;

		if (msg.what == MSG_ERROR) {
			// Progress is hidden for MSG_ERROR before the superclass shows its alert.
			if (progressLayout != null) {
				progressLayout.hideProgress();
			}
		}
		if (!super.handleMessage(msg)) {
			if (msg.what == getResponseCode()) {
				if (progressLayout != null) {
					progressLayout.hideProgress();
				}

				// An ErrorMessage reply skips rendering. Otherwise the list is built from the
				// stored request, not from msg.obj.
				if (!ErrorMessage.class.isInstance(msg.obj)) {
					ListResult result = request.buildListResult();
					renderResult(result);
				}
			} else {
				processed = false;
			}
		}
		return processed;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A new factory is made for each view, and renderResult fills it.
		cellFactory = new ListItemFactory();
		
		this.inflater = inflater;

		View view = inflater.inflate(getLayoutResId(), container, false);
		this.listView = view
				.findViewById(R.id.trade_list_view);
		adapter = null;
		this.listView.setOnItemClickListener(this);
		this.progressLayout = view
				.findViewById(R.id.trade_list_progress);
		this.titleLayout = view
				.findViewById(R.id.trade_list_title);
		
		// The refresh button is optional in the subclass layout.
		View refresh = view.findViewById(R.id.btn_refresh);
		if (refresh != null) {
			refresh.setOnClickListener(this);
		}

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume sends a fresh request.
		loadData();
	}
	
	@Override
	public void reload(int what) {
		loadData();
	}
	
	abstract protected int getTitleResId();

	abstract protected int getResponseCode();

	abstract protected int getLayoutResId();

	abstract protected BaseListPacket createRequest();

	protected void loadData() {
		if (progressLayout != null) {
			progressLayout.showProgress();
		}
		// createRequest must return a new non-null packet, because it is configured and sent at
		// once.
		request = createRequest();
		request.setAsync(true);
		request.setListener(this);
		request.buildRequest();
	}
	
	@Override
	public void onClick(View view) {
		if ( view.getId() == R.id.btn_refresh ) {
			loadData();
		} else {
			super.onClick(view);
		}
	}
	
	@Override
	public boolean onDataRecv(Message2 packet) {
		// The base class runs first, so session and error handling take precedence over list
		// replies.
		boolean processed = super.onDataRecv(packet);
		if (!processed) {
			// A reply is matched only by message id against the latest request, then posted to the
			// handler as the response code.
			if (request != null && request.getMsgId() == packet.getType()) {
				Message message = new Message();
				message.what = getResponseCode();
				message.obj = packet;
				this.sendMessage(message);
				processed = true;
			} else {
				processed = false;
			}
		}
		return processed;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
