/*
 * Reads each incoming SMS broadcast, joins the bodies of all its PDUs into one text, and acts only
 * when that text starts with the list prefix. In that case it shows a toast naming the sender and
 * starts MainActivity with the whole text in the "liste_sms" extra.
 */
package lorvetia.cyrille.shoppinglistwear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the data (SMS data) bound to intent

        final Bundle bundle = intent.getExtras();
        String strMessage = "";
        String strSender = "";
        if (bundle != null) {

            // Each PDU is one part of the message; the bodies are joined in order, and the sender
            // kept is the last part's.
            Object[] pdu_Objects = (Object[]) bundle.get("pdus");

            SmsMessage[] msgs = new SmsMessage[pdu_Objects.length];
            for (int i = 0; i < pdu_Objects.length; i++) {

                // Convert Object array

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String format = bundle.getString("format");
                    msgs[i] = SmsMessage.createFromPdu((byte[])pdu_Objects[i], format);

                }
                else{
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdu_Objects[i]);

                }


                strMessage += msgs[i].getMessageBody();
                strSender = msgs[i].getOriginatingAddress();


            }

            // The prefix is checked on the joined text, so any other SMS is ignored.
            if (strMessage.startsWith("shopping list watch$")) {
                // Ouvre l'activite principale avec la liste recue par SMS

                Intent in = new Intent(context, MainActivity.class);

                // add the flag as a requirement
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The full text, prefix included, is passed on.
                in.putExtra("liste_sms", strMessage);
                Toast.makeText(context, context.getResources().getString(R.string.origine_sms)+" "+strSender, Toast.LENGTH_LONG).show();

                context.startActivity(in);

            }
        }
    }
}
