/*
 * A table row for one notification group. It turns a LiveData list of notifications into cell
 * items and derives the header's icon, count label and title from the selected notification. Each
 * derived value uses Transformations.switchMap, so a new input replaces the previous source. Each
 * source is a coroutine liveData block that keeps running for 5000 ms after its last observer
 * leaves.
 */
package app.ui.attach;

import android.text.Spannable;

import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.action.BackgroundDispatchers;
import app.channel.model.ContentNotification2;
import app.channel.empty.NotificationsLayout;
import app.content.ui.list.NotificationsTable;
import app.core.model.Icon;
import app.core.model.Icon2;
import app.grid.notification.NotificationCellItem;
import app.table.TableItem;

import com.renmetix.uprevent.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.Transformations;

public final class NotificationGroupTableItem extends TableItem {
	public final String groupId;
	public final LiveData<List<ContentNotification2>> notifications;
	public final NotificationsLayout gridStyle;
	public final NotificationsTable groupTable;
	public final boolean expanded;
	public final MutableLiveData<Float> spanWidth;
	/**
	 * Read-only views of the same objects as spanWidth and loadingFlag.
	 */
	public final LiveData<Float> spanWidthData;
	public final MutableLiveData<Boolean> loadingFlag;
	public final LiveData<Boolean> loadingFlagData;
	/**
	 * Feeds icon, label and title. Until a value is set, those three emit nothing, because
	 * switchMap has had no input.
	 */
	public final MutableLiveData<ContentNotification2> selectedNotification;
	public final MutableLiveData<Integer> selectedCount;
	public final LiveData<List<NotificationCellItem>> items;
	public final LiveData<Spannable> title;
	public final LiveData<String> label;
	public final LiveData<Icon2> icon;
	public final int selectedIndex;
	public final int layoutRes;
	public final Icon arrowIcon;

	@Override
	public boolean isValidFor(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		// Validity and compatibility both reduce to equal groupId, so a rebuilt row whose
		// notifications changed still passes; new content reaches the view through the LiveData
		// fields instead.
		return other instanceof NotificationGroupTableItem && Intrinsics.areEqual(this.groupId, ((NotificationGroupTableItem) other).groupId);
	}

	@Override
	public boolean isCompatibleWith(TableItem other) {
		Intrinsics.checkNotNullParameter(other, "other");
		return other instanceof NotificationGroupTableItem && Intrinsics.areEqual(this.groupId, ((NotificationGroupTableItem) other).groupId);
	}

	@Override
	public int getViewType() {
		return this.layoutRes;
	}

	public NotificationGroupTableItem(String groupId, LiveData<List<ContentNotification2>> notifications, NotificationsLayout gridStyle, NotificationsTable table, boolean expanded) {
		super(null, table, null, 4);
		Intrinsics.checkNotNullParameter(groupId, "groupId");
		Intrinsics.checkNotNullParameter(notifications, "notifications");
		Intrinsics.checkNotNullParameter(gridStyle, "gridStyle");
		Intrinsics.checkNotNullParameter(table, "_table");
		this.groupId = groupId;
		this.notifications = notifications;
		this.gridStyle = gridStyle;
		this.groupTable = table;
		this.expanded = expanded;
		this.table.context.getTitle2();
		this.selectedIndex = -1;
		this.arrowIcon = Icon.DROP_RIGHT_ARROW;
		// Width starts at 0 and loading at false. Each MutableLiveData is exposed once for writing
		// and once read-only.
		MutableLiveData<Float> mutableLiveData = new MutableLiveData(0.0f);
		this.spanWidth = mutableLiveData;
		this.spanWidthData = mutableLiveData;
		MutableLiveData<Boolean> mutableLiveData2 = new MutableLiveData(Boolean.FALSE);
		this.loadingFlag = mutableLiveData2;
		this.loadingFlagData = mutableLiveData2;
		MutableLiveData<ContentNotification2> mutableLiveData3 = new MutableLiveData();
		this.selectedNotification = mutableLiveData3;
		this.selectedCount = new MutableLiveData(0);
		LiveData iconData = Transformations.switchMap(mutableLiveData3, new Function1() {
			@Override
			public Object invoke(Object o) {
				ContentNotification2 notification = (ContentNotification2) o;
				// EmptyCoroutineContext leaves the block on the liveData builder's default
				// main-thread dispatcher. The label and title blocks run the same way.
				return CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new IconImageCollector(notification, NotificationGroupTableItem.this));
			}
		});
		this.icon = iconData;
		LiveData labelData = Transformations.switchMap(mutableLiveData3, new Function1() {
			@Override
			public Object invoke(Object o) {
				ContentNotification2 notification = (ContentNotification2) o;
				return CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new CountLabelCollector(notification, NotificationGroupTableItem.this));
			}
		});
		this.label = labelData;
		LiveData titleData = Transformations.switchMap(mutableLiveData3, new Function1() {
			@Override
			public Object invoke(Object o) {
				ContentNotification2 notification = (ContentNotification2) o;
				return CoroutineLiveDataKt.liveData(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L, new GroupTextCollector(notification, NotificationGroupTableItem.this));
			}
		});
		this.title = titleData;
		LiveData itemsData = Transformations.switchMap(notifications, new Function1() {
			@Override
			public Object invoke(Object o) {
				List list = (List) o;
				// Cell items are built on a background dispatcher. When a new list arrives, the
				// old block loses its observer and is cancelled after the 5000 ms timeout if it is
				// still running.
				return CoroutineLiveDataKt.liveData(BackgroundDispatchers.Background(Dispatchers.INSTANCE), 5000L, new AttachmentListCollector(list, NotificationGroupTableItem.this));
			}
		});
		this.items = itemsData;
		this.layoutRes = R.layout.table_notification_group_item;
	}
}
