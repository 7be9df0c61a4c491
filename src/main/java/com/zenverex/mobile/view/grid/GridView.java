package com.zenverex.mobile.view.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.garsanex.mobile.Styleable;

public class GridView extends View {

	public final static int SORT_NONE = 0;

	public final static int SORT_ASCENDING = 1;

	public final static int SORT_DESCENDING = 2;

	public final static int ALIGN_LEFT = Gravity.LEFT;

	public final static int ALIGN_RIGHT = 4;

	public final static int DIRECTION_FORWARD = 1;

	public final static int DIRECTION_BACKWARD = -1;

	public final static int INIT_VERT_SCROLL = 1;

	/** Touch state, reset on touch down and touch up. */
	int touchState = 0;

	/**
	 * Receives the scroll messages (what 1: new x position, what 2: new y
	 * position). Is associated with {@link ScrollHandler}.
	 */
	Handler handler = new ScrollHandler(this);

	/** The current adapter. */
	private GridAdapter adapter;

	/** Callback interface for signaling a column sort. */
	OnSortChangedListener sortChangedListener;

	/** Callback interface if any cell was clicked. */
	OnItemClickListener itemClickListener;

	/**
	 * Gesture detector to detect user interaction.
	 */
	private GestureDetector gestureDetector;

	/**
	 * Loader object which is used to load the XML layout resource for this grid
	 * view.
	 */
	private final GridLayoutParser layoutLoader;

	/** Header section loaded from the grid layout resource. */
	HeaderSection headerSection;

	/** Body section loaded from the grid layout resource. */
	BodySection bodySection;

	/**
	 * Summed value of {@link HeaderSection#getSortButtonWidth()} and
	 * {@link HeaderSection#getFixedWidth()}
	 */
	private int headerWidth;

	/** Header height, assigned from the header section. */
	int headerHeight;

	/** Body section row height. */
	private int rowHeight;

	/**
	 * Grid header background. Background is assigned from
	 * {@link HeaderSection} style.
	 */
	private Drawable headerBackground;

	/**
	 * Grid body row background. Background is assigned from
	 * {@link BodySection}
	 */
	private Drawable bodyBackground;

	/**
	 * Number of fixed columns, fixed columns are on the left side of the grid
	 * view and aren't scrolled.
	 */
	int fixedColumnCount;

	/** Paint object used for drawing text. */
	private Paint paint;

	/** Observer registered at the adapter. */
	private GridViewObserver dataObserver;

	/** Canvas of the current draw pass. */
	private Canvas canvas;

	/** X - scroll position in pixels */
	int scrollX;

	/** max. scroll X in pixels */
	int maxScrollX;

	/** Grid column width in pixels */
	int columnWidth;

	/** Visible columns from grid model. */
	int visibleColumnCount;

	/**
	 * The fully or partially visible first column in the grid model.
	 */
	int firstColumn;

	/** Y - scroll position in pixels */
	int scrollY;

	/**
	 * Max. scroll Y in pixels, based on {@link GridAdapter#getCount()}
	 */
	int maxScrollY;

	/**
	 * The fully or partially visible first row in this view.
	 */
	private int firstRow;

	/** Visible rows in this view */
	private int visibleRowCount;

	/**
	 * Creates the grid view.
	 * 
	 * @param context
	 *            the {@link Context} to use
	 */
	public GridView(Context context) {
		this(context, null);
	}

	/**
	 * Creates the grid view from the grid layout resource referenced by the
	 * attributes.
	 * 
	 * @param context
	 *            the {@link Context} to use
	 * @param attrs
	 *            grid attribute
	 */
	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.GridView);
		// Index 0 of Styleable.GridView holds the grid layout resource; 0 means the attribute is
		// absent.
		int grid = typedArray.getResourceId(0, 0);
		typedArray.recycle();

		if (grid == 0) {
			throw new IllegalArgumentException("The grid attribute is required and must refer "
					+ "to a valid xml resource.");
		}

		if (context.getResources().getXml(grid) == null) {
			throw new IllegalArgumentException("The grid attribute is required and must refer to a "
					+ "valid xml resource.");
		}

		// The XML resource is fetched again here for the parser.
		layoutLoader = new GridLayoutParser(context, context.getResources().getXml(grid));

		// load header and body sections from parser
		headerSection = layoutLoader.getHeaderSection();
		bodySection = layoutLoader.getBodySection();

		headerWidth = headerSection.getSortButtonWidth() + headerSection.getFixedWidth();

		// Header and row heights are read from getMinWidth of each section.
		headerHeight = headerSection.getMinWidth();
		rowHeight = bodySection.getMinWidth();

		headerBackground = headerSection.getBackground();
		bodyBackground = bodySection.getBackground();

		fixedColumnCount = headerSection.getFixedColumnCount();

		paint = new Paint();

		paint.setAntiAlias(true);
		paint.setAlpha(255);

		setupGestureDetector();

		// observer registered at the adapter
		dataObserver = new GridViewObserver(this);
	}

	private int measureTextHeight(Paint p, String s) {
		// Measures on a copy so the shared paint is left untouched.
		Paint paint = p == null ? new Paint() : new Paint(p);
		Rect bounds = new Rect();
		paint.getTextBounds(s, 0, s.length(), bounds);
		return bounds.height();
	}

	/**
	 * Draw the cells of a column in a row. A column without children draws its
	 * own cell; otherwise the children are drawn side by side or stacked,
	 * depending on the orientation of the column.
	 * 
	 * @param x
	 *            x coordinate to start drawing, in pixels
	 * @param top
	 *            y coordinate of the row top, in pixels
	 * @param width
	 *            the width in pixels the column is using to draw the cell
	 * @param column
	 *            the {@link GridColumn} style to draw
	 * @param rowInfo
	 *            the row to draw
	 */
	private void drawColumnCells(int x, float top, int width, GridColumn column, RowInfo rowInfo) {
		if (column != null) {
			int position = rowInfo.getPosition();
			Object item = null;

			if (adapter != null) {
				item = adapter.getItem(position);
			}

			int children = column.getChildCount();

			if (children > 0) {
				if (column.getOrientation() == GridStyle.ORIENTATION_HORIZONTAL) {
					// horizontal orientation
					for (int i = 0; i < children; i++) {
						GridStyle child = column.getChild(i);

						if (child != null) {
							// Unlike the item lookup, getCell is called on adapter without a null
							// check.
							ChartItem cell = adapter.getCell(item, this, child.getResourceId(), rowInfo);

							// measure ChartItem with styles
							if (cell != null) {
								applyPaintStyle(paint, cell, child);

								// Baseline centring: half the row height plus half of text size
								// minus descent; e.g. row 40, size 14, descent 3 gives top + 25.5.
								float y = top + (rowHeight / 2 + (paint.getTextSize() - paint.descent()) / 2);

								if (paint.getTextAlign() == Paint.Align.LEFT) {
								} else if (paint.getTextAlign() == Paint.Align.RIGHT) {
									// x is advanced and never reset, so each following horizontal
									// child starts from the previous child's shifted position.
									x += width;
								} else {
									x += width / 2;
								}

								canvas.drawText(cell.getTitle(), x, y, paint);
							}
						}
					}
				} else {
					// vertical orientation
					int h = 0;

					for (int i = 0; i < children; i++) {
						GridStyle child = column.getChild(i);

						if (child != null) {
							ChartItem cell = adapter.getCell(item, this, child.getResourceId(), rowInfo);
							// The cell is stored on the child so the second pass can read it back
							// through getPayload without asking the adapter again.
							child.setTag(cell);

							// measure ChartItem with styles
							if (cell != null) {
								int h1 = 0;

								if (cell.getTextSize() > 0) {
									paint.setTextSize(cell.getTextSize());
								} else {
									paint.setTextSize(child.getTextSize());
								}

								// Measured height is stored in the child's minWidth field and used
								// as that child's line height in the drawing pass.
								h1 = measureTextHeight(paint, cell.getTitle());
								child.setMinWidth(h1);
								h += h1 + child.getPaddingTop() + child.getPaddingBottom();
							}
						}
					}

					// Total stacked height is centred in the row; e.g. row 40 with content 30
					// starts 5 px below the top.
					float y = top + ((this.rowHeight - h) / 2);

					for (int i = 0; i < children; i++) {
						GridStyle child = column.getChild(i);

						if (child != null) {
							ChartItem cell = ChartItem.class.cast(child.getPayload());

							// draw cell to calculated y coordinate
							if (cell != null) {
								applyPaintStyle(paint, cell, child);

								int tmp = 0;

								if (paint.getTextAlign() == Paint.Align.LEFT) {
									tmp = child.getPaddingLeft() + x;
								} else if (paint.getTextAlign() == Paint.Align.RIGHT) {
									tmp = width - child.getPaddingRight() + x;
								} else {
									tmp = width / 2 + x;
								}

								// Baseline is moved down by the child's height before drawing, as
								// drawText places text above its baseline.
								y += child.getPaddingBottom() + child.getMinWidth();
								canvas.drawText(cell.getTitle(), tmp + column.getPaddingLeft() + child.getPaddingLeft(), y,
										paint);
								y += child.getPaddingTop();
							}
						}
					}
				}
			} else {
				ChartItem cell = adapter.getCell(item, this, column.getResourceId(), rowInfo);

				// measure ChartItem with styles
				if (cell != null) {
					applyPaintStyle(paint, cell, column);

					float y = top + (rowHeight / 2 + (paint.getTextSize() - paint.descent()) / 2);

					int tmp = 0;

					if (paint.getTextAlign() == Paint.Align.LEFT) {
						tmp = column.getPaddingLeft() + x;
					} else if (paint.getTextAlign() == Paint.Align.RIGHT) {
						tmp = width - column.getPaddingRight() + x;
					} else {
						tmp = width / 2 + x;
					}

					canvas.drawText(cell.getTitle(), tmp, y, paint);
				}
			}
		}
	}

	/**
	 * Draw rows for the visible portion of the grid model. The rows to draw
	 * are given by {@link #firstRow} and {@link #visibleRowCount}, the
	 * scrolled columns by {@link #firstColumn} and
	 * {@link #visibleColumnCount}. The fixed columns on the left side are drawn
	 * over the scrolled columns.
	 * 
	 * @param x
	 *            x position of the first scrolled column, in pixels
	 * @param width
	 *            width of the canvas view, in pixels
	 * @param height
	 *            height of the canvas view, in pixels
	 */
	private void drawBody(int x, int width, int height) {
		// Rows are drawn from the scroll offset within one row; e.g. rowHeight 40 and scrollY 95
		// give 15, so the first row starts 15 px above the header bottom and is partly hidden
		// under the header drawn later.
		int y = scrollY % rowHeight;

		// draw partly visible cells
		if (y > 0) {
			y = headerHeight - y;
		} else {
			y = headerHeight;
		}

		int row = firstRow;

		// Stops at the adapter count, so trailing rows beyond the data are left empty; drawBody is
		// only reached with a non-null adapter.
		for (int i = 0; (i < visibleRowCount) && (row < adapter.getCount()); i++, row++) {
			// return body section row information for current position
			RowInfo rowInfo = bodySection.getRowInfo(i);
			rowInfo.setPosition(row);
			rowInfo.setTop(y);
			rowInfo.setBottom(y + rowHeight);

			// draw center body section
			bodyBackground.setState(rowInfo.getState());
			bodyBackground.setBounds(headerWidth, y, width, rowHeight + y);
			bodyBackground.draw(canvas);

			// scrolled columns
			for (int j = 0, col = fixedColumnCount + firstColumn, tmpX = x; j < visibleColumnCount; j++, col++) {
				GridColumn column = bodySection.getColumn(col);
				drawColumnCells(tmpX, y, columnWidth, column, rowInfo);
				tmpX += columnWidth;
			}

			// draw right fixed column
			bodyBackground.setState(rowInfo.getState());
			bodyBackground.setBounds(width - headerSection.getSortButtonWidth(), y, width, rowHeight + y);
			bodyBackground.draw(canvas);

			// draw left fixed columns background
			bodyBackground.setState(rowInfo.getState());
			bodyBackground.setBounds(0, y, headerWidth, rowHeight + y);
			bodyBackground.draw(canvas);

			// fixed columns, width taken from the header section
			for (int j = 0, tmpX = 0; j < fixedColumnCount; j++) {
				GridColumn col = headerSection.getFixedColumn(j);
				GridColumn bodyColumn = bodySection.getColumn(j);

				int w = col.getMaxWidth();
				drawColumnCells(tmpX, y, w, bodyColumn, rowInfo);

				tmpX += col.getMaxWidth();
			}

			y = y + rowHeight;
		}
	}

	/**
	 * Draw the header section for the visible columns, the fixed columns and
	 * the scroll buttons on both sides.
	 * 
	 * @param x
	 *            x position of the first scrolled column, in pixels
	 * @param width
	 *            width of the canvas view, in pixels
	 * @param height
	 *            height of the canvas view, in pixels
	 */
	private void drawHeader(int x, int width, int height) {
		// background of the scrolled columns
		headerBackground.setBounds(headerWidth, 0, width, headerHeight);
		headerBackground.draw(canvas);

		// col and j advance together for every slot, whether or not the column has a title.
		for (int i = 0, col = firstColumn, j = x; i < visibleColumnCount && col < headerSection.getColumnCount(); i++, col++) {
			GridColumn column = headerSection.getColumn(col);

			if (column == null) {
				// no column at this index
				j += columnWidth;
				continue;
			}

			column.setPositionX(j);

			String title = column.getTitle();
			if (title != null) {
				applyPaintStyle(paint, column, headerSection);

				int tmp = j;

				if (paint.getTextAlign() == Paint.Align.LEFT) {
					//
				} else if (paint.getTextAlign() == Paint.Align.RIGHT) {
					//
					tmp += columnWidth;
				} else {
					//
					tmp += columnWidth / 2;
				}

				// header sorting icon depends on sort state
				if (column.getSortState() == GridColumn.SORT_NONE) {
					canvas.drawText(title, tmp, headerHeight / 2
							+ (paint.getTextSize() - paint.descent()) / 2, paint);
				} else {
					Drawable icon = headerSection.getSortIcon();

					if (icon != null) {
						if (column.getSortState() == GridColumn.SORT_ASCENDING) {
							icon.setState(new int[] { R.attr.state_ascending });
						} else {
							icon.setState(new int[] { R.attr.state_descending });
						}

						int tmpX = 0;
						int tmpY = 0;

						if (paint.getTextAlign() == Paint.Align.LEFT) {
							// icon on the right side of the text
							tmpX = (int) paint.measureText(title) + tmp;
						} else if (paint.getTextAlign() == Paint.Align.RIGHT) {
							// icon on the left side of the text
							tmpX = tmp - icon.getIntrinsicWidth();
							tmp = tmp - icon.getIntrinsicWidth();
						} else {
							tmp = tmp - icon.getIntrinsicWidth() / 2;
							tmpX = (int) paint.measureText(title) / 2 + tmp;
						}

						tmpY = (headerHeight - icon.getIntrinsicHeight()) / 2;
						icon.setBounds(tmpX, tmpY, tmpX + icon.getIntrinsicWidth(), tmpY
								+ icon.getIntrinsicHeight());
						icon.draw(canvas);
					}

					canvas.drawText(title, tmp, headerHeight / 2
							+ (paint.getTextSize() - paint.descent()) / 2, paint);
				}

			}

			j = j + columnWidth;
		}

		/**
		 * Draw fixed columns over the horizontally scrolled column
		 */
		headerBackground.setBounds(0, 0, headerWidth, headerHeight);
		headerBackground.draw(canvas);
		// draw fixed columns
		for (int i = 0, j = 0; i < headerSection.getFixedColumnCount(); i++) {
			GridColumn column = headerSection.getFixedColumn(i);

			if (column != null) {
				applyPaintStyle(paint, column, headerSection);

				int tmpX = 0;

				// align columns
				if (paint.getTextAlign() == Paint.Align.LEFT) {
					//
					tmpX = j;
				} else if (paint.getTextAlign() == Paint.Align.RIGHT) {
					//
					tmpX = j + column.getMaxWidth();
				} else {
					//
					tmpX = j + column.getMaxWidth() / 2;
				}

				float tmpY = headerHeight / 2 + (paint.getTextSize() - paint.descent()) / 2;
				canvas.drawText(column.getTitle(), tmpX, tmpY, paint);
				j = j + column.getMaxWidth();
			}
		}

		// left scroll button, enabled unless scrolled to the start
		if (scrollX == 0) {
			headerSection.getScrollButton().setState(GridStyle.STATE_FIRST);
		} else {
			headerSection.getScrollButton().setState(GridStyle.STATE_ENABLED_FIRST);
		}

		int iconWidth = headerSection.getScrollButton().getIntrinsicWidth();
		int iconHeight = headerSection.getScrollButton().getIntrinsicHeight();
		// Centres the icon inside the left button area, which follows the fixed columns.
		int tmpX = headerSection.getFixedWidth() + (headerSection.getSortButtonWidth() - iconWidth) / 2;
		int tmpY = (headerHeight - iconHeight) / 2;

		headerSection.getScrollButton().setBounds(tmpX, tmpY, iconWidth + tmpX, iconHeight + tmpY);
		headerSection.getScrollButton().draw(canvas);

		// right scroll button, enabled unless scrolled to the end
		if (scrollX == maxScrollX) {
			headerSection.getScrollButton().setState(GridStyle.STATE_LAST);
		} else {
			headerSection.getScrollButton().setState(GridStyle.STATE_ENABLED_LAST);
		}

		headerBackground.setBounds(width - headerSection.getSortButtonWidth(), 0, width, headerHeight);
		headerBackground.draw(canvas);

		iconWidth = headerSection.getScrollButton().getIntrinsicWidth();
		iconHeight = headerSection.getScrollButton().getIntrinsicHeight();
		// Centres the icon inside the right button area of width getSortButtonWidth().
		tmpX = width - iconWidth - (headerSection.getSortButtonWidth() - iconWidth) / 2;
		tmpY = (headerHeight - iconHeight) / 2;

		headerSection.getScrollButton().setBounds(tmpX, tmpY, iconWidth + tmpX, iconHeight + tmpY);
		headerSection.getScrollButton().draw(canvas);
	}

	/**
	 * Set draw properties for paint from given parameters.
	 * 
	 * @param paint
	 *            context paint to draw, required for {@link Canvas} draw
	 * @param primary
	 *            this object is used as primary source controlling how it
	 *            appears
	 * @param backup
	 *            this object is used as backup if first source lacks values and
	 *            backup contains a value
	 */
	private void applyPaintStyle(Paint paint, ChartItem primary, ChartItem backup) {
		if (paint != null) {
			// controlling aspects
			float textSize = 0f;
			int textColor = 0;
			int gravity = 0;

			if (primary != null) {
				// Only positive text sizes, non-zero colors and positive alignments are taken from
				// primary; the others fall back to backup.
				textSize = primary.getTextSize() > 0 ? primary.getTextSize() : 0f;
				textColor = primary.getTextColor() != 0 ? primary.getTextColor() : 0;
				gravity = primary.getGravity() > 0 ? primary.getGravity() : 0;
			}

			// backup aspects
			if (textSize == 0f && backup != null && backup.getTextSize() > 0) {
				textSize = backup.getTextSize();
			}

			if (textColor == 0 && backup != null && backup.getTextColor() != 0) {
				textColor = backup.getTextColor();
			}

			if (gravity == 0 && backup != null && backup.getGravity() > 0) {
				gravity = backup.getGravity();
			}

			// apply properties to paint
			if (textSize > 0f) {
				paint.setTextSize(textSize);
			}

			if (textColor != 0) {
				paint.setColor(textColor);
			}

			// Any gravity other than Gravity.LEFT or Gravity.RIGHT, including 0, centres the
			// text.
			if (gravity == Gravity.LEFT) {
				paint.setTextAlign(Paint.Align.LEFT);
			} else if (gravity == Gravity.RIGHT) {
				paint.setTextAlign(Paint.Align.RIGHT);
			} else {
				paint.setTextAlign(Paint.Align.CENTER);
			}
		}
	}

	/**
	 * Scrolls the grid horizontally to the given position. Unless disabled, the
	 * scroll is animated in steps of 5 pixels, one step every 3 ms.
	 * 
	 * @param direction
	 *            {@link #DIRECTION_FORWARD} or {@link #DIRECTION_BACKWARD}
	 * @param position
	 *            new x value to place the grid at
	 * @param maxScroll
	 *            bound the position is limited to; nothing is done if
	 *            negative
	 * @param scrollDisabled
	 *            if true, the grid is set to the position immediately
	 */
	final void animateScrollX(int direction, int position, int maxScroll, boolean scrollDisabled) {
		// A negative bound, as from onMeasure with fewer columns than fit, disables horizontal
		// scrolling.
		if (maxScroll >= 0) {
			switch (direction) {
			case DIRECTION_FORWARD:
				if (position > maxScroll) {
					position = maxScroll;
				}

				if (scrollX >= position) {
					return;
				}
				break;

			case DIRECTION_BACKWARD:
				// For backward scrolls maxScroll serves as the lower bound the position may not go
				// below.
				if (position < maxScroll) {
					position = maxScroll;
				}

				if (scrollX > position) {
					break;
				}
				return;

			default:
				return;
			}

			// cleanup pending scroll messages (1: x, 2: y)
			handler.removeMessages(1);
			handler.removeMessages(2);

			if (!scrollDisabled) {
				int currentX = scrollX;
				int delay = 0;

				do {
					// The last step snaps to the target when less than 5 px remain, so the loop
					// ends on position.
					if (Math.abs(currentX - position) < 5) {
						currentX = position;
					} else if (direction == DIRECTION_FORWARD) {
						currentX += 5;
					} else {
						currentX -= 5;
					}

					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = currentX;
					handler.sendMessageDelayed(msg, delay);

					// Each step is queued 3 ms after the previous one; a 100 px scroll queues 20
					// messages over 57 ms.
					delay += 3;

				} while ((currentX != position) && (currentX != maxScroll));
				return;
			}

			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Scrolls the grid vertically to the given position. Unless disabled, the
	 * scroll is animated in steps of 5 pixels, one step every 3 ms.
	 * 
	 * @param direction
	 *            {@link #DIRECTION_FORWARD} or {@link #DIRECTION_BACKWARD}
	 * @param position
	 *            new y value to place the grid at
	 * @param maxScroll
	 *            bound the position is limited to
	 * @param scrollDisabled
	 *            if true, the grid is set to the position immediately
	 */
	final void animateScrollY(int direction, int position, int maxScroll, boolean scrollDisabled) {
		switch (direction) {
		case DIRECTION_FORWARD:
			if (position > maxScroll) {
				position = maxScroll;
			}

			if (scrollY < position) {
				break;
			}
			return;

		case DIRECTION_BACKWARD:
			if (position < maxScroll) {
				position = maxScroll;
			}

			// At scrollY 0 a backward scroll does nothing.
			if ((scrollY != 0) && (scrollY > position)) {
				break;
			}
			return;

		default:
			return;
		}

		// cleanup pending scroll messages (1: x, 2: y)
		handler.removeMessages(1);
		handler.removeMessages(2);

		if (!scrollDisabled) {
			int currentY = scrollY;
			int delay = 0;

			do {
				if (Math.abs(currentY - position) < 5) {
					currentY = position;
				} else if (direction == DIRECTION_FORWARD) {
					currentY += 5;
				} else {
					currentY -= 5;
				}

				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = currentY;
				handler.sendMessageDelayed(msg, delay);

				delay += 3;
			} while ((currentY != position) && (currentY != maxScroll));
			return;
		}

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * Scrolls the view in X direction with animation.
	 * 
	 * @param direction
	 *            positive from left to right; negative from right to left
	 * @param position
	 *            new x value to place the grid at
	 * @param maxScroll
	 *            bound the position is limited to
	 */
	final void scrollX(int direction, int position, int maxScroll) {
		animateScrollX(direction, position, maxScroll, false);
	}

	/**
	 * Scrolls the view in Y direction with animation.
	 * 
	 * @param direction
	 *            positive from top to bottom; negative from bottom to top
	 * @param position
	 *            new y value to place the grid at
	 * @param maxScroll
	 *            bound the position is limited to
	 */
	final void scrollY(int direction, int position, int maxScroll) {
		animateScrollY(direction, position, maxScroll, false);
	}

	/**
	 * Setup gesture detector listener for this grid view.
	 */
	private void setupGestureDetector() {
		gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
	}

	/**
	 * The connected adapter if any.
	 * 
	 * @return The current adapter which is connected to the grid, if any
	 */
	public GridAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Get sort changed listener.
	 * 
	 * @return sort changed listener.
	 */
	public OnSortChangedListener getSortChangedListener() {
		return sortChangedListener;
	}

	/**
	 * Get item click listener.
	 * 
	 * @return item click listener.
	 */
	public OnItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	/**
	 * Remove the sort states from the header cells.
	 */
	public void clearSortStates() {
		for (int i = 0; i < headerSection.getColumnCount(); i++) {
			GridColumn col = headerSection.getColumn(i);

			if (col != null) {
				col.setSortState(GridColumn.SORT_NONE);
			}
		}
	}

	/**
	 * Draw the rows of the body section, then the header section on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;

		// Scroll positions are clamped to zero here.
		if (scrollY < 0) {
			scrollY = 0;
		}

		if (scrollX < 0) {
			scrollX = 0;
		}

		int width = getWidth();
		int height = getHeight();

		// first visible model row and column for current x/y position
		firstColumn = scrollX / columnWidth;
		// Both divisions need a non-zero width and height; columnWidth is only set in onMeasure,
		// and a zero rowHeight from the layout would throw here.
		firstRow = scrollY / rowHeight;

		// The remainder shifts the first scrolled column left; e.g. columnWidth 100 and scrollX
		// 250 give firstColumn 2, offset 50, and one more partly visible column.
		int offset = scrollX % columnWidth;
		int x = headerWidth;
		visibleColumnCount = layoutLoader.getVisibleColumnCount();

		// offset for partial visible column and add additional partial visible
		// column
		if (offset > 0) {
			x = x - offset;
			visibleColumnCount += 1;
		}

		if (adapter != null && adapter.getCount() > 0) {
			// Largest scroll keeps the last row at the bottom edge; e.g. 30 rows of 40 px in a 600
			// px view with a 40 px header gives 1200 - 560 = 640.
			maxScrollY = adapter.getCount() * rowHeight - (height - headerHeight);

			if (maxScrollY < 0) {
				maxScrollY = 0;
			}

			// Clamps scrollY when the data shrank below the current scroll.
			if (scrollY > maxScrollY) {
				scrollY = maxScrollY;
			}

			// draw body section with x as offset for first visible column
			drawBody(x, width, height);
		} else {
			maxScrollY = 0;
			scrollY = 0;
		}

		// draw header section with x as offset for first visible column
		drawHeader(x, width, height);
	}

	/**
	 * Computes column width, horizontal scroll range and visible row count.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// With an unspecified width nothing is measured, columnWidth stays zero and onDraw would
		// divide by it. An unspecified height takes the height of header and all rows.
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			heightSize = headerHeight + (adapter != null ? adapter.getCount() * rowHeight : 0);
		}

		if (widthMode != MeasureSpec.UNSPECIFIED) {
			// Width left after the left fixed block and the right scroll button is split evenly;
			// layoutLoader.getVisibleColumnCount() must not be zero.
			columnWidth = (widthSize - headerWidth - headerSection.getSortButtonWidth()) / layoutLoader.getVisibleColumnCount();
			// Scroll range covers the columns beyond the visible count; it is negative when fewer
			// columns exist than fit, and animateScrollX then does nothing.
			maxScrollX = columnWidth * (headerSection.getColumnCount() - layoutLoader.getVisibleColumnCount());

			heightSize = heightSize - headerHeight;
			int exceedingHeight = heightSize % rowHeight;
			// One extra row is counted always and one more for a partial row, since a scroll
			// offset can expose part of a row at top and bottom; e.g. 560 / 40 gives 15.
			visibleRowCount = heightSize / rowHeight + 1;

			if (exceedingHeight != 0) {
				visibleRowCount++;
			}

			this.setMeasuredDimension(widthSize, heightSize + headerHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// touchState is reset at the start and the end of each gesture.
			touchState = 0;
			break;

		case MotionEvent.ACTION_UP:
			touchState = 0;
			break;
		}

		gestureDetector.onTouchEvent(ev);

		// Always consumes the event so the gesture detector receives the whole sequence.
		return true;
	}

	/**
	 * Sets the adapter and registers this grid as its observer.
	 */
	public void setAdapter(GridAdapter adapterObject) {
		// The observer is registered on the new adapter; a previous adapter keeps its
		// registration.
		if (adapterObject != null && dataObserver != null) {
			adapterObject.registerObserver(dataObserver);
		}

		this.adapter = adapterObject;
	}

	/**
	 * Sets the listener notified when the sort of a column changes.
	 * 
	 * @param listener
	 *            the target event listener
	 */
	public void setOnSortChangedListener(
			com.zenverex.mobile.view.grid.OnSortChangedListener listener) {
		sortChangedListener = listener;
	}

	/**
	 * Sets the listener notified when a cell is clicked.
	 * 
	 * @param listener
	 *            the target event listener
	 */
	public void setOnItemClickListener(com.zenverex.mobile.view.grid.OnItemClickListener listener) {
		itemClickListener = listener;
	}
}
