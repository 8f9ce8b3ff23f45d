package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.R;

/**
 * 自选股客户端的下载按钮
 */
public class PortfolioDownloadBtn extends RelativeLayout{
    /**
     * Footer bar with one button. Call setTAG, setNight, setDownload and setBtnClick after
     * construction; the layout alone sets no labels or colors.
     */
    private Context context = null;

    private RelativeLayout downloadLayoutLeft;
    private RelativeLayout downloadLayout;
    private TextView downloadText;
    private Button downloadButton;
    private TextView downloadTextSecond;

    boolean clicked = false;
    private boolean night;
    private int tag;
    private boolean downloaded;
    DownloadClickListener btnClickListener;

    public interface DownloadClickListener {
        void onDownloadClick();
    }

    private LayoutInflater inflater = null;

    public PortfolioDownloadBtn(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.portfolio_download_btn_layout,this);
        this.initViews();
        this.bindClicks();
    }

    public PortfolioDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.portfolio_download_btn_layout,this);
        this.initViews();
        this.bindClicks();
    }

    private void initViews() {
        this.downloadLayoutLeft = (RelativeLayout) findViewById(R.id.portfolio_download_l);
        this.downloadLayout = (RelativeLayout) findViewById(R.id.portfolio_download_layout);
        this.downloadText = (TextView) findViewById(R.id.portfolio_download_txt);
        this.downloadTextSecond = (TextView) findViewById(R.id.portfolio_download_txt_2);
        this.downloadButton = (Button) findViewById(R.id.portfolio_download_btn);
    }

    private void bindClicks() {
        this.downloadLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                clicked = true;
                // setBtnClick must be called before the bar can be tapped; a null listener throws
                // here.
                btnClickListener.onDownloadClick();
            }
        });
        this.downloadButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                clicked = true;
                btnClickListener.onDownloadClick();
            }
        });

    }

    /**
     * The theme is applied only when setNight is called, never from the constructor.
     */
    private void applyNightTheme() {
        if (this.night) {
            this.downloadLayoutLeft.setBackgroundColor(0xff181a1d);
            this.downloadLayout.setBackgroundResource(R.drawable.portfolio_night_download_bg);
            this.downloadText.setTextColor(Color.WHITE);
            this.downloadTextSecond.setTextColor(Color.WHITE);
        } else {
            this.downloadLayoutLeft.setBackgroundColor(0xfff0f0f0);
            this.downloadLayout.setBackgroundResource(R.drawable.portfolio_download_bg);
            this.downloadText.setTextColor(Color.BLACK);
            this.downloadTextSecond.setTextColor(Color.BLACK);
        }
    }

    /**
     * Shows whatever value was passed in; the install state is not checked here.
     */
    private void applyDownloadState() {
        if (downloaded) {
            this.downloadButton.setBackgroundResource(R.drawable.portfolio_download_btn_green);
            this.downloadButton.setText("打开");
            this.downloadButton.setTextColor(Color.WHITE);
            this.downloadText.setText("打开自选股客户端");
        } else {
            this.downloadButton.setBackgroundResource(R.drawable.portfolio_download_btn_blue);
            this.downloadButton.setText("下载");
            this.downloadButton.setTextColor(Color.WHITE);
            this.downloadText.setText("下载自选股客户端");
        }
    }

    private void applyTagText() {
        // Tags other than 1 and 2 leave the second line as the layout defines it.
        switch (this.tag) {
            case 1:
                this.downloadTextSecond.setText("全市场行情随手看");
                break;
            case 2:
                this.downloadTextSecond.setText("从容管理我的股票");
                break;
            default:
                break;
        }
    }

    public void setNight(boolean night) {
        this.night = night;
        this.applyNightTheme();
    }

    public void setDownload(boolean download) {
        this.downloaded = download;
        this.applyDownloadState();
    }

    /**
     * This field is separate from View.getTag()/setTag().
     */
    public int getTAG() {
        return this.tag;
    }

    public void setTAG(int tag) {
        this.tag = tag;
        this.applyTagText();
    }

    public DownloadClickListener getBtnClick() {
        return this.btnClickListener;
    }

    public void setBtnClick(DownloadClickListener l) {
        this.btnClickListener = l;
    }

}
