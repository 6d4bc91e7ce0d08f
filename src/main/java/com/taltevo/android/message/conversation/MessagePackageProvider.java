/*
 * Loads one page of conversation messages on a background thread, turns them into display packages
 * with time hints and a history divider, and hands the result to a listener. A content observer on
 * the conversation-message URI, setActivePage and loadBestPage each mark the loader thread dirty,
 * and the thread reloads until no new dirty mark arrives. The last-viewed message id is read when
 * the thread starts and written back by destroy. The thread starts on the first setActivePage or
 * loadBestPage call and stops in destroy.
 */
package com.taltevo.android.message.conversation;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Process;

import com.taltevo.android.R;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.data.PathObject;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.MessageHolderType;

import java.util.ArrayList;
import java.util.List;

public class MessagePackageProvider {
	private static final String TAG = MessagePackageProvider.class.getSimpleName();
	
	private ContentObserver contentObserver;
	private Context context;
	private Conversation conversation;
	private ConversationConfig config;
	
	/**
	 * -1 means no page chosen yet; the loader thread also overwrites it when a best-page load
	 * resolves a page.
	 */
	private int activePage = -1;
	/**
	 * Id of the message stored as the history position, or -1 when none is stored; set on the
	 * loader thread.
	 */
	private int historyId;
	/**
	 * Created on first need and reused by every later load.
	 */
	private MessagePackage historyDivider;

	public interface OnDataLoadedListener{
		void onDataLoad(int totalPage, int activePage, MessagePackage[] messages, int dividerIndex);
		void onAssistInfoChanged();
	}

	private OnDataLoadedListener onDataLoadedListener;
	LoadThread loadThread;
	
	public MessagePackageProvider(Context context, ConversationConfig config, Conversation conversation) {
		this.context = context;
		this.conversation = conversation;
		this.config = config;
		// A no-argument Handler binds to the constructing thread's looper, so onChange runs there
		// and only flags the loader; the reload itself happens on the loader thread.
		this.contentObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				// 消息数据发生变化，通知重新加载
				if(loadThread != null){
					loadThread.notifyDirty();
				}
			}
		};
		
		// Passing true also reports changes to URIs below this one.
		context.getContentResolver().registerContentObserver(CacheProvider.CacheUri.CONVERSATION_MESSAGE, true, contentObserver);
		loadThread = new LoadThread();
	}

	public void setOnDataLoadedListener(OnDataLoadedListener onDataLoadedListener) {
		this.onDataLoadedListener = onDataLoadedListener;
	}

	public OnDataLoadedListener getOnDataLoadedListener(){
		return onDataLoadedListener;
	}
	
	/**
	 * Saves the history id first, while conversation and config are still in use; the provider
	 * cannot be used afterwards because loadThread is null.
	 */
	public void destroy() {
		saveHistoryId();
		
		onDataLoadedListener = null;
		context.getContentResolver().unregisterContentObserver(contentObserver);
		contentObserver = null;
		context = null;
		loadThread.finish();
		loadThread = null;
	}

	public void setActivePage(int activePage) {
		if(activePage == this.activePage){
			return;
		}
		this.activePage = activePage;
		
		// The loader thread is started lazily by the first page request.
		if(!loadThread.isAlive()){
			loadThread.start();
		}
		loadThread.notifyDirty();
	}
	
	/**
	 * 加载最佳的消息页面，即自动选择具有‘上次浏览历史位置’的消息页
	 */
	public void loadBestPage() {
		if(!loadThread.isAlive()){
			loadThread.start();
		}
		loadThread.loadBestPage();
	}
	
	/**
	 * load historyId from db
	 */
	private void loadHistoryId(){
		AssistInfoProvider provider = conversation.getAssistInfoProvider();
		String value = provider.getInfoValue(config.messageSession.getSessionIdentifier(), "history/id");
		// A non-numeric stored value makes Integer.valueOf throw on the loader thread.
		if (value != null) {
			historyId = Integer.valueOf(value);
		} else {
			historyId = -1;
		}
	}
	
	/**
	 * 保存最后一条消息的id
	 */
	public void saveHistoryId(){
		// The next session's divider is placed after this message, since loadHistoryId reads it
		// back as historyId.
		int lastId = conversation.getLastConversationMessageId();
		AssistInfo historyId = new AssistInfo();
		historyId.sessionIdentifier = config.messageSession
				.getSessionIdentifier();
		historyId.tagKey = "history/id";
		historyId.tagValue = String.valueOf(lastId);
	
		conversation.getAssistInfoProvider().saveInfo(historyId);
	}
	
	/**
	 * 生成消息包
	 * @param packages	输出的消息包列表
	 * @param messages	消息数据
	 * @return		返回历史消息分割符的index，没有分割符时返回-1
	 */
	private int packMessage(List<MessagePackage> packages, List<PathObject> messages) {
		int dividerIndex = -1;
		final Context context = this.context;
		if (messages.size() == 0 || context == null) {
			return dividerIndex;
		}
		
		// Starting at 0 makes the first message get a time hint. Gaps are measured from the last
		// hint, not the previous message: at 10:00, 10:03 and 10:09, hints go before 10:00 and
		// 10:09.
		long lastTime = 0;
		int size = messages.size();
		for (int i = 0; i < size; i++) {
			PathObject item = messages.get(i);

			MessagePackage pack = item.getMessagePackage();
			ConversationMessage message = item.getConversationMessage();

			if(config.showExtraInfo){
				// 相隔5分钟以上时或者第一条记录，显示时间
				long temp = message.createTime;
				if(temp - lastTime > 5 * 60 * 1000){
					packages.add(new MessagePackage(MessageHolderType.TIME_HINT, message.createTime));
					lastTime = message.createTime;
				}
			}
			
			// 消息包为空时生成，并缓存到PathObject中
			if(pack == null){
				pack = ConversationUtils.getMessagePackage(context, message);
				item.setMessagePackage(pack);
			} 
			packages.add(pack);
			
			if(config.showExtraInfo){
				if(item.getConversationMessage()._id == historyId){
					// 遇到第一条历史消息，后续的均为历史消息，在此加入一分割符
					if(i < (size - 1)){
						if(historyDivider == null){
							historyDivider = new MessagePackage(MessageHolderType.DIVIDER, new DividerMsg(context.getString(R.string.conversation_msg_package_history_divider)));
						}
						dividerIndex = packages.size();
						packages.add(historyDivider);
					}
				}
			}
		}
		return dividerIndex;
	}
	
	class LoadThread extends Thread {
		
		private boolean isDirty = true;
		private boolean active = true;
		private boolean loadBestPage;
		
		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			loadHistoryId();
			
			while(active){
				if(!isDirty){
					synchronized (this) {
						try {
							// Rechecked under the lock so a notifyDirty or finish between the
							// outer check and wait is not missed.
							if(!isDirty && active){
								wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
					continue;
				}
				isDirty = false;
				int maxPage = conversation.getTotalPage();
				int targetIndex = activePage;
				if(loadBestPage){
					targetIndex = conversation.findPage(historyId);
					// A page number of 0 or less from findPage falls back to page 1.
					targetIndex = targetIndex > 0 ? targetIndex : 1;
					activePage = targetIndex;
					loadBestPage = false;
				}
				List<PathObject> messages = conversation.getMessagesFromDB(activePage);

				// Marked dirty during the query, so this result is stale; discard it and reload.
				if(isDirty){
					continue;
				}

				List<MessagePackage> packages = new ArrayList<>();
				int index = packMessage(packages, messages);

				if(isDirty){
					continue;
				}

				// Read into a local so destroy clearing the field between the check and the call
				// cannot cause a null dereference; the callback runs on the loader thread.
				OnDataLoadedListener listener = onDataLoadedListener;
				if(listener != null){
					MessagePackage[] temp = new MessagePackage[packages.size()];
					packages.toArray(temp);
					listener.onDataLoad(maxPage, targetIndex, temp, index);
				}
			}
		}
		
		public synchronized void finish(){
			active = false;
			notifyAll();
		}
		
		public synchronized void notifyDirty() {
			isDirty = true;
			notifyAll();
		}

		public synchronized void loadBestPage() {
			loadBestPage = true;
			isDirty = true;
			notifyAll();
		}
	}
	
}
