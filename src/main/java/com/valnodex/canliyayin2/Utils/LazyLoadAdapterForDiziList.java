/*
 * Fills a ListView with TV series (Dizi) rows. Each getView call inflates a row, copies the
 * series' fields into its views, tags views with the series id and loads the poster by image name.
 * Taps on most parts of the row open the season and episode list with the series id, and the
 * details text opens the detail screen instead. The comment icon opens a dialog whose OK button
 * sends the comment through AddComment, together with the device identifier read once in the
 * constructor.
 */
package com.valnodex.canliyayin2.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnodex.canliyayin2.DiziBolumActivity;
import com.valnodex.canliyayin2.DiziDetayActivity;
import com.valnodex.canliyayin2.Entities.Dizi;
import com.valnodex.canliyayin2.MainActivity;
import com.valnodex.canliyayin2.R;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;

public class LazyLoadAdapterForDiziList extends BaseAdapter {
	private WcfDal wcfDal;
    Common common;
	Context context;
    private Activity activity;
    private ArrayList<Dizi> diziList;
    public  int diziSayisi;
    public ImageLoader imageLoader;
    /**
     * Each adapter keeps the inflater of its own Activity.
     */
    private LayoutInflater layoutInflater = null;
    /**
     * Filled from Common.getMySIMSerialNumber in the constructor and sent as the DeviceId property
     * of every comment this adapter posts.
     */
    private String DeviceId ="";
    /**
     * Index of the last row built by getView. It starts at -1, so the first row (position 0)
     * counts as moving down and gets the up-from-bottom animation.
     */
    private int lastPosition = -1;

    /**
     * Each collaborator is created once per adapter. The list reference is kept as given and its
     * size is stored in diziSayisi, so getCount does not follow later changes to the list's
     * length.
     */
    public LazyLoadAdapterForDiziList(Context c, Activity a, ArrayList<Dizi> diziListesi) {
    	context = c;
        wcfDal =  new WcfDal(c);
        common = new Common(c);
         activity = a;
    	 diziList =  diziListesi;
         layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         diziSayisi = diziListesi.size();
         DeviceId = common.getMySIMSerialNumber();
         imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    /**
     * Holds the views of one dizi_row layout. getView fills a new one on each call and stores it
     * as the row's tag.
     */
    public static class ViewHolder {

        RelativeLayout diziRowContainer;
        RelativeLayout diziRow;
        TextView diziId;
        TextView diziTuruId;

        TextView diziImageAdi;
        TextView diziAdi;

        RelativeLayout diziContentContainer;
        ImageView diziImage;
        TextView diziDetayi;

        RelativeLayout diziButtonBar;
        ImageView diziImgImdb;
        TextView diziImdbPuani;
        ImageView diziAddYorum;
        TextView diziYorumSayisi;
        Button diziYorumlariGoster;
        ImageButton diziShare;
        ImageButton diziShareOnFacebook;

        LinearLayout diziYorumContainer;
        Button diziShowMoreYorum;


    }

    /**
     * Returns the size captured in the constructor, not the current diziList.size(). An empty list
     * gives zero rows.
     */
    public int getCount() {
        return diziSayisi;
    }

    /**
     * Returns the position itself rather than the Dizi at that position, so code that needs the
     * item must index diziList.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A new dizi_row is inflated on every call and convertView is not read, so each row gets fresh
     * views and fresh listeners bound to this position's series.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
            View vi = layoutInflater.inflate(R.layout.dizi_row, null);

            ViewHolder holder= new ViewHolder();
        holder.diziRowContainer  =(RelativeLayout)vi.findViewById(R.id.DiziRowContainer);
        holder.diziRow  =(RelativeLayout)vi.findViewById(R.id.DiziRow);
               holder.diziId=(TextView)vi.findViewById(R.id.DiziId);
               holder.diziTuruId=(TextView)vi.findViewById(R.id.DiziTuruId);
               holder.diziImageAdi=(TextView)vi.findViewById(R.id.DiziImageAdi);
               holder.diziAdi=(TextView)vi.findViewById(R.id.DiziAdi);

               holder.diziContentContainer=(RelativeLayout)vi.findViewById(R.id.DiziContentContainer);
               holder.diziImage=(ImageView) vi.findViewById(R.id.DiziImage);
               holder.diziDetayi=(TextView)vi.findViewById(R.id.DiziDetayi);

               holder.diziButtonBar=(RelativeLayout)vi.findViewById(R.id.DiziButtonBar);
                holder.diziImgImdb = (ImageView) vi.findViewById(R.id.DiziImgImdb);
                holder.diziAddYorum =(ImageView)vi.findViewById(R.id.DiziAddYorum);
                                holder.diziYorumSayisi = (TextView)vi.findViewById(R.id.DiziYorumSayisi);
                                holder.diziYorumlariGoster = (Button)vi.findViewById(R.id.DiziYorumlariGoster);
                                holder.diziShare = (ImageButton) vi.findViewById(R.id.DiziShare);
                                holder.diziShareOnFacebook = (ImageButton) vi.findViewById(R.id.DiziShareOnFaceBook);

                                holder.diziYorumContainer = (LinearLayout) vi.findViewById(R.id.DiziYorumContainer);
                                holder.diziShowMoreYorum = (Button) vi.findViewById(R.id.DiziShowMoreYorum);


            	vi.setTag(holder);



        // Final so every listener below refers to this row's series when it is tapped later.
        final Dizi dizi = diziList.get(position);

        // Most views carry the series id as a String tag. The comment icon instead gets the boxed
        // int id, and the IMDb icon gets the series' IMDb score.
        holder.diziRowContainer.setTag(String.valueOf(dizi.getId()));
        holder.diziRow.setTag(String.valueOf(dizi.getId()));
        holder.diziId.setText(String.valueOf( dizi.getId()));
        holder.diziTuruId.setText(String.valueOf( dizi.getDiziTuruId()));
        holder.diziImageAdi.setText(dizi.getImageAdi());

        holder.diziAdi.setText(dizi.getAdi());

        holder.diziContentContainer.setTag(String.valueOf(dizi.getId()));
        holder.diziImage.setTag(String.valueOf(dizi.getId()));

        holder.diziDetayi.setText((dizi.getDiziDetayi()));
        holder.diziImgImdb.setTag(dizi.getImdbPuani());

        holder.diziYorumSayisi.setText(String.valueOf(dizi.getDiziYorumSayisi()));

        holder.diziAddYorum.setTag(dizi.getId());
        holder.diziYorumlariGoster.setTag(String.valueOf(dizi.getId()));
        holder.diziShare.setTag(String.valueOf(dizi.getId()));
        holder.diziShareOnFacebook.setTag(String.valueOf(dizi.getId()));
        holder.diziYorumContainer.setTag(String.valueOf(dizi.getId()));

        holder.diziShowMoreYorum.setTag(String.valueOf(dizi.getId()));


        // Four tap targets (outer container, image, inner row and title) all open the season and
        // episode list for this series.
        holder.diziRowContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiziSezonVeBolumListele(dizi.getId());

                    }
                }
        );

        holder.diziImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiziSezonVeBolumListele(dizi.getId());

                    }
                }
        );


        holder.diziRow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiziSezonVeBolumListele(dizi.getId());

                    }
                }
        );

        holder.diziAdi.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiziSezonVeBolumListele(dizi.getId());

                    }
                }
        );

        holder.diziContentContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DiziSezonVeBolumListele(dizi.getId());

                    }
                }
        );

        // Only the details text leads to the detail screen rather than the episode list.
        holder.diziDetayi.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                         DiziDetayiGoster(dizi.getId());

                    }
                }
        );

        holder.diziAddYorum.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Handler is created on the UI thread where onClick runs, so the
                        // dialog is built and shown in a later pass of the main message queue,
                        // after this click handling returns.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            public void run() {
                                final int diziId = dizi.getId();

// inflate the layout of the popup window
                                final View promptView = layoutInflater.inflate(R.layout.popup_comment, null);


                                final Dialog dialog = new Dialog(context);
                                final EditText promptInputBox = (EditText) promptView.findViewById(R.id.promptInputBox);
                                promptInputBox.setSingleLine(false);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(promptView);

                                // When the comment box gains focus, the dialog's window is told to
                                // keep the soft keyboard visible.
                                promptInputBox.setOnFocusChangeListener( new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if(hasFocus) {
                                            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                        }
                                    }
                                });






                                Button btnInputBoxOK =(Button)promptView.findViewById(R.id.btnInputBoxOk);
                                btnInputBoxOK.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty comment box just closes the dialog without any
                                    // service call.
                                    if(promptInputBox.getText().length()>0) {
                                        EditText editTextRumuz = (EditText)promptView.findViewById(R.id.promptInputBoxRumuz);
                                        String rumuz = editTextRumuz.getText().toString();
                                        // A blank nickname is replaced by a fixed anonymous name
                                        // before sending.
                                        if(rumuz.length()==0){
                                            rumuz = "Anonim";
                                        }
                                        String yorum = promptInputBox.getText().toString().trim();
                                        // The limit is checked on the trimmed text: a
                                        // 499-character comment is sent and thanked, while 500 or
                                        // more only shows a toast asking for a shorter one. The
                                        // dialog closes in both cases.
                                        if(yorum.length() < 500 ) {
                                            int diziSezonBolumId = 0; // a series comment has no episode
                                            AddComment(diziId , diziSezonBolumId, yorum,rumuz);
                                            Toast.makeText(context  , "Mobil Cablı Televizyon: Yorum için teşekkür ederiz.", Toast.LENGTH_LONG).show();
                                        }else{
                                            Toast.makeText(context  , "Mobil Canlı Televizyon: Lütfen daha kısa bir yorum yazın", Toast.LENGTH_LONG).show();
                                        }
                                        dialog.cancel();

                                    }
                                    else{

                                        dialog.cancel();
                                    }
                                }
                            });


                                // Cancel calls both cancel and dismiss, while the close icon below
                                // only cancels. No comment is sent by either.
                                Button btnInputBoxCancel = (Button)promptView.findViewById(R.id.btnInputBoxCancel);
                                btnInputBoxCancel.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                        dialog.dismiss();
                                    }
                                });

                                ImageButton btnClose = (ImageButton)promptView.findViewById(R.id.btnCloseAddNewCategory);
                                btnClose.setOnClickListener( new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                });
                                dialog.show();

                            }
                        });

                    }
                }

        );

       // The URL is a fixed server folder followed by the series' image name. ImageLoader is
       // handed the image view to fill.
       imageLoader.DisplayImage("http://media.example/WCFCanliTVImages/DiziImages/"+  dizi.getImageAdi() , holder.diziImage);

            // A row built at a higher position than the previous one (5 after 4) slides up from
            // the bottom, and a lower one (3 after 4) slides down from the top. lastPosition is
            // then updated so the next call compares against this row.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
           vi.startAnimation(animation);
            lastPosition = position;

        return vi;
    }

    //Dizi season ve bolumleri listeleme
    private void DiziSezonVeBolumListele(int diziId){
        // Starts DiziBolumActivity from the adapter's context, passing the int series id under the
        // diziId extra.
        Intent intent = new Intent(context, DiziBolumActivity.class);
        intent.putExtra("diziId", diziId);
        context.startActivity(intent);
    }

    /**
     * Builds five named ksoap2 properties in a fixed order (device id, series id, episode id,
     * nickname, comment) and calls the AddYorum operation through WcfDal. The episode id travels
     * under the name DiziBolumId. The call runs on the thread of the OK click that invokes it.
     */
    private void AddComment(int diziId, int diziSezonBolumId, String yorum,String rumuz){

        ArrayList<PropertyInfo> propertyInfos = new ArrayList<PropertyInfo>();
        PropertyInfo propertyInfoDeviceId = new PropertyInfo();
        PropertyInfo propertyInfoDiziId = new PropertyInfo();
        PropertyInfo propertyInfoDiziSezonBolumId = new PropertyInfo();
        PropertyInfo propertyInfoYorumYapan = new PropertyInfo();
        PropertyInfo propertyInfoYorum = new PropertyInfo();

        propertyInfoDeviceId.name = "DeviceId";
        propertyInfoDiziId.name ="DiziId";
        propertyInfoDiziSezonBolumId.name = "DiziBolumId";
        propertyInfoYorumYapan.name = "YorumYapan";
        propertyInfoYorum.name = "Yorum";



        propertyInfoDeviceId.setValue(DeviceId);
        propertyInfoDiziId.setValue(diziId);
        propertyInfoDiziSezonBolumId.setValue(diziSezonBolumId);
        propertyInfoYorumYapan.setValue(rumuz);
        propertyInfoYorum.setValue(yorum);


        propertyInfos.add(propertyInfoDeviceId);
        propertyInfos.add(propertyInfoDiziId);
        propertyInfos.add(propertyInfoDiziSezonBolumId);
        propertyInfos.add(propertyInfoYorumYapan);
        propertyInfos.add(propertyInfoYorum);

        wcfDal.ExecuteService("AddYorum", "AddYorum", propertyInfos);
    }


    //Dizi detayı  gösterme
    private void DiziDetayiGoster(int diziId){

        // Uses the same extra name and int id as the episode list, but targets DiziDetayActivity.
        Intent intent = new Intent(context, DiziDetayActivity.class);
        intent.putExtra("diziId", diziId);
        context.startActivity(intent);
    }


    private class OnItemClickListener  implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            MainActivity mainActivity = (MainActivity)activity;


        }
    }

}
