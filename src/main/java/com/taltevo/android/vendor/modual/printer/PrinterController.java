/*
 * Prints order receipts over Bluetooth through one shared controller. init stores the order JSON,
 * then by adapter state it warns, asks the user to enable Bluetooth, starts WorkService and opens
 * ChoosePrinterActivity, or calls verify, which prints at once if WorkService.workThread is
 * already connected. printOrder parses the JSON into OrderInfo and sends each receipt section to
 * PrinterUtil in a fixed order, restarting a ten-minute idle timer first. A Bluetooth state
 * receiver registered by init restarts the service when Bluetooth comes on and tears down when it
 * goes off. Both the timer and the receiver's teardown null the shared instance, so the next
 * getInstance builds a fresh controller with no stored JSON.
 */
package com.taltevo.android.vendor.modual.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.vendor.modual.printer.common.WorkService;
import com.taltevo.android.vendor.modual.printer.model.BuyerInfo;
import com.taltevo.android.vendor.modual.printer.model.DeliverFee;
import com.taltevo.android.vendor.modual.printer.model.DiscountDetails;
import com.taltevo.android.vendor.modual.printer.model.OrderDetails;
import com.taltevo.android.vendor.modual.printer.model.OrderInfo;
import com.taltevo.android.vendor.modual.printer.model.OrderItem;
import com.taltevo.android.vendor.modual.printer.model.PaymentMethod;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;

public class PrinterController {

    /**
     * Shared controller, created lazily by getInstance and set back to null by either teardown
     * path.
     */
    static PrinterController instance;
    /**
     * Order JSON kept from init so printOrder can run later, after a printer has been chosen and
     * connected.
     */
    public String mJsonData;
    Context mContext;
    /**
     * Idle time before auto-disconnect: 10 * 60 * 1000 = 600000 ms, ten minutes.
     */
    private final int DISCONNECT_TIME = 10 * 60 * 1000;
    /**
     * Tick interval of 10000 ms; the timer's onTick does nothing.
     */
    private final int TICK_TIME = 10 * 1000;
    /**
     * Created on the first print and set back to null when it finishes or Bluetooth turns off.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Holds the context the receiver was registered on, because unregistering must go through that
     * same context; null means nothing is registered.
     */
    Context mReceiverContext;

    private PrinterController() {
    }

    /**
     * Not synchronized; it is meant to be called from the main thread, like the UI calls it leads
     * to.
     */
    public static PrinterController getInstance() {
        if (instance == null)
            instance = new PrinterController();
        return instance;
    }

    /**
     * A null context or null JSON returns without touching stored state. Only the no-adapter
     * branch returns early; the other three branches all go on to register the state receiver
     * below.
     */
    public void init(Context context, String jsonData) {
        if (context == null || jsonData == null)
            return;
        mJsonData = jsonData;
        mContext = context;

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastManager.showToastShort(mContext, "不支持蓝牙功能");
            return;
        } else if (!mBluetoothAdapter.isEnabled()) {
            // Declining unregisters the receiver that init registers just after showing the
            // dialog; accepting opens the system enable prompt, and the receiver reacts once the
            // adapter reports STATE_ON.
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您尚未打开蓝牙功能，请打开").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unregisterBtReceiver();
                }
            }).setPositiveButton("去打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent _intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mContext.startActivity(_intent);
                }
            }).create().show();
        } else if (WorkService.workThread == null) {
            // No worker thread yet, so the service is started and the user picks a printer.
            Intent intent = new Intent(mContext, WorkService.class);        // bluetoth service
            mContext.startService(intent);
            ChoosePrinterActivity.actionActivity(mContext);
        } else
            verify();

        // Any earlier registration is dropped first. It is unregistered in the timer's onFinish,
        // when Bluetooth turns off, or when the enable dialog is declined.
        unregisterBtReceiver();
        // The application context outlives the calling activity, so the receiver is not tied to
        // that activity's lifetime.
        mReceiverContext = mContext.getApplicationContext();
        mReceiverContext.registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Clearing mReceiverContext after unregistering lets this be called from several paths without
     * unregistering twice.
     */
    private void unregisterBtReceiver() {
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(btStateBroadcastReceiver);
            mReceiverContext = null;
        }
    }

    /**
     * Called only from init when WorkService.workThread is non-null.
     */
    private void verify() {
        if (WorkService.workThread.isConnected()) {     // To verify if device has connected already
            ToastManager.showToastShort(mContext, "已连接设备,直接打印");
            printOrder();
        } else {                                          // To choose a device to connect
            // Stopping before starting gives a fresh service start before the chooser opens for a
            // new connection.
            mContext.stopService(new Intent(mContext, WorkService.class));
            mContext.startService(new Intent(mContext, WorkService.class));     // Restart Service
            ChoosePrinterActivity.actionActivity(mContext);
        }
    }

    /**
     * The timer is built once and reused; cancel followed by start restarts the full ten minutes,
     * so each print pushes the auto-disconnect back.
     */
    private void startCountDown() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(DISCONNECT_TIME, TICK_TIME) {
                @Override
                public void onTick(long millisUntiFinished) {

                }

                @Override
                public void onFinish() {
                    // Only a live, connected worker thread is disconnected; in every case the
                    // service is stopped and the controller resets.
                    if (WorkService.workThread == null) { // disconnect bluetooth and stop service
                    } else if (!WorkService.workThread.isConnected()) {
                    } else {
                        WorkService.workThread.disconnectBt();
                    }
                    mContext.stopService(new Intent(mContext, WorkService.class));
                    mCountDownTimer = null;
                    // Drops this controller, including mJsonData, so later use must go through
                    // getInstance and init again.
                    instance = null;
                    unregisterBtReceiver();
                }
            };
        }
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    /**
     * Only STATE_OFF and STATE_ON are handled; the turning states fall through the switch.
     */
    BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default 0 matches no case, so an intent without the extra is ignored.
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (btState) {
                // Bluetooth turned off: same teardown as the timer's onFinish, and the timer is
                // cancelled.
                case BluetoothAdapter.STATE_OFF:
                    if (WorkService.workThread == null) { // disconnect bluetooth and stop service
                    } else if (!WorkService.workThread.isConnected()) {
                    } else {
                        WorkService.workThread.disconnectBt();
                    }
                    mContext.stopService(new Intent(mContext, WorkService.class));
                    if (mCountDownTimer != null)
                        mCountDownTimer.cancel();
                    mCountDownTimer = null;
                    instance = null;
                    unregisterBtReceiver();
                    break;
                // Restarts the service whether or not a worker thread existed, and opens the
                // chooser only if no ChoosePrinterActivity is open.
                case BluetoothAdapter.STATE_ON:
                    if (WorkService.workThread == null) {
                    } else {
                        mContext.stopService(new Intent(mContext, WorkService.class));
                    }
                    mContext.startService(new Intent(mContext, WorkService.class));     // Restart Service
                    if (ChoosePrinterActivity.instance == null)
                        ChoosePrinterActivity.actionActivity(mContext);
                    break;
            }
        }
    };

    /**
     * Sections print in this order: shop title, contact, order number and time, each order group
     * with its items, fees and discounts, payment, buyer, then note.
     */
    public void printOrder() {
        if (TextUtils.isEmpty(mJsonData)) {
            ToastManager.showToastShort(mContext, "打印数据不能为空");
            return;
        }
        // The timer restarts before parsing, so even a parse that yields null resets the idle
        // countdown.
        startCountDown();
        OrderInfo mOrderInfo = GsonHelper.fromJson(mJsonData, OrderInfo.class);
        if (mOrderInfo == null)
            return;
        String shopName = mOrderInfo.getShopName();
        String shopContact = mOrderInfo.getShopContact();
        String orderNo = mOrderInfo.getOrderNo();
        String orderTime = mOrderInfo.getOrderTime();
        List<OrderDetails> orderContent = mOrderInfo.getOrderContent();
        DeliverFee deliverFee = mOrderInfo.getDeliverFee();
        List<DiscountDetails> discounts = mOrderInfo.getDiscounts();
        PaymentMethod payment = mOrderInfo.getPayment();
        BuyerInfo buyer = mOrderInfo.getBuyer();
        String note = mOrderInfo.getNote();

        if (!TextUtils.isEmpty(shopName))
            PrinterUtil.printTitle(shopName + "\n\n");
        if (!TextUtils.isEmpty(shopContact)) {
            PrinterUtil.printContentMiddle(shopContact + "\n");
        }
        // A null order number or time prints as an empty line, so the separator block keeps the
        // same shape.
        PrinterUtil.printContent("--------------------------------\n" +
                (orderNo == null ? "" : orderNo) + "\n" +
                (orderTime == null ? "" : orderTime) + "\n");

        if (orderContent != null) {
            for (int i = 0; i < orderContent.size(); i++) {
                OrderDetails order = orderContent.get(i);
                // Null groups are skipped with no separator; each remaining group prints its own
                // dashed separator before its name.
                if (order == null)
                    continue;
                PrinterUtil.printContent("--------------------------------\n");
                String title = order.getName();
                if (!TextUtils.isEmpty(title))
                    PrinterUtil.printHighlightedContent(title + "\n");
                List<OrderItem> items = order.getItems();
                // All item lines of a group are built into one string and sent in a single
                // printContent call.
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < items.size(); j++) {
                    OrderItem item = items.get(j);
                    String goodsName = item.getContent();
                    String price = item.getAmount();
                    String amount = item.getMoney();
                    sb.append(PrinterUtil.splicingTwoNum(goodsName, price, amount));
                }
                PrinterUtil.printContent(sb.toString());
            }
        }

        // Delivery fee comes first, then each discount with a minus sign: money "5" gives "-5".
        StringBuffer sb = new StringBuffer();
        if (deliverFee != null) {
            sb.append(PrinterUtil.splicingNum(deliverFee.getName(), deliverFee.getMoney()));
        }
        if (discounts != null) {
            for (int i = 0; i < discounts.size(); i++) {
                DiscountDetails item = discounts.get(i);
                String content = item.getDiscountContent();
                String money = item.getMoney();
                sb.append(PrinterUtil.splicingNum(content, "-" + money));
            }
        }
        String discount = sb.toString();
        // The separator and this section print only when the fee and discount lines produced some
        // text.
        if (!TextUtils.isEmpty(discount)) {
            PrinterUtil.printContent("--------------------------------\n");
            PrinterUtil.printContent(discount);
        }

        if (payment != null) {
            String paymentItem = PrinterUtil.splicingNum(payment.getMethod(), payment.getMoney());
            if (!TextUtils.isEmpty(paymentItem)) {
                PrinterUtil.printContent("--------------------------------\n");
                PrinterUtil.printHighlightedContent(paymentItem);
            }
        }

        StringBuffer buyerSb = new StringBuffer();
        if (buyer != null) {
            String name = buyer.getName();
            String phone = buyer.getPhone();
            String address = buyer.getAddress();
            // Null name or phone becomes empty text; the four-space gap is always present, so this
            // line is never empty.
            String nameAndPhone = ((name == null ? "" : name) + "    " + (phone == null ? "" : phone) + "\n");
            if (!TextUtils.isEmpty(nameAndPhone))
                PrinterUtil.printHighlightedBigContent(nameAndPhone + "\n");
            if (!TextUtils.isEmpty(address))
                buyerSb.append(address + "\n");
        }
        // The address, if any, prints with the note or the trailing blank lines; a note adds its
        // own separator and three line feeds.
        if (!TextUtils.isEmpty(note))
            PrinterUtil.printContent(buyerSb.toString() + "--------------------------------\n" + note + "\n\n\n");
        else
            PrinterUtil.printContent(buyerSb.toString() + "\n\n");
    }
}
