package com.pridatra.poker.recognition;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.pridatra.common.util.Logger;
import com.pridatra.common.poker_defination.Card;
import com.pridatra.common.poker_defination.Ordinal;
import com.pridatra.common.poker_defination.Suit;
import com.pridatra.poker.recognition.config.CardConfig;
import com.pridatra.poker.recognition.config.CardConfigFour;
import com.pridatra.poker.recognition.config.CardConfigOne;
import com.pridatra.poker.recognition.config.CardConfigThree;
import com.pridatra.poker.recognition.config.CardConfigTwo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opencv.android.Utils;
import org.opencv.core.Mat;

public class TemplateLoader {
    public static final String TAG = "PokerMould";

    private static final String TEMPLATE_ROOT = "template/";
    private static final String PNG_EXTENSION = ".png";
    public static final int MODE_PAIR = 0x00;//分别区分花色和牌的点数
    public static final int MODE_SINGLE = 0x01;//直接区分牌

    public static final int SLOT_COUNT = 7;

    //根据不同的游戏类型，加载不同的模板
    public static TemplateSet create(Context context, String packageName) {
        // Each supported package gets its own CardConfig subclass. Any other name, null included,
        // returns null before any asset is read.
        CardConfig cardConfig = null;
        if ("com.kamagames.pokerist".equals(packageName)) {
            cardConfig = new CardConfigTwo();
        } else if ("com.pyrsoftware.pokerstars.net".equals(packageName)) {
            cardConfig = new CardConfigOne();
        } else if ("com.zynga.livepoker".equals(packageName)) {
            cardConfig = new CardConfigFour();
        } else if ("com.playtika.wsop.gp".equals(packageName)) {
            cardConfig = new CardConfigThree();
        }
        if (cardConfig == null) {
            return null;
        }
        return build(context, packageName, cardConfig);
    }

    //创建模板类
    public static TemplateSet build(Context context, String packageName, CardConfig cardConfig) {
        // Each template group loads from a subpath and mode given by cardConfig and is stored
        // beside its threshold: slots with ordinalThreshold, seats with suitThreshold, dealer with
        // matchThreshold, bet icons with regionThreshold and actions with templateThreshold.
        TemplateSet templates = new TemplateSet();

        templates.cardType = cardConfig.cardType;

        templates.slotTemplates = loadPairTemplates(context, packageName, cardConfig.getTemplates(), cardConfig);
        templates.cardThreshold = cardConfig.ordinalThreshold;

        templates.seatTemplates = loadTemplateMap(context, packageName, cardConfig.getOthersPath(), cardConfig, cardConfig.getOthersMode());
        templates.seatThreshold = cardConfig.suitThreshold;

        templates.dealerTemplates = loadTemplateList(context, packageName, cardConfig.getDealerPath(), cardConfig.getDealerMode());
        templates.dealerThreshold = cardConfig.matchThreshold;

        templates.betIconTemplates = loadTemplateList(context, packageName, cardConfig.getBetIconPath(), cardConfig.getActionMode());
        templates.betIconThreshold = cardConfig.regionThreshold;

        templates.actionTemplates = loadTemplateList(context, packageName, cardConfig.getActionPath(), cardConfig.getCardMode());
        templates.typeThreshold = cardConfig.templateThreshold;

        return templates;
    }

    //加载模板图片
    private static Map<Integer, List<Mat>> loadTemplateMap(Context context, String packageName, String subPath, CardConfig cardConfig, int mode) {
        String dirPath = TEMPLATE_ROOT + packageName + subPath;
        String[] fileNameList = listAssets(context, dirPath);
        Map<Integer, List<Mat>> tmp = new HashMap<>();
        for (int i = 0; i < fileNameList.length; i++) {
            String fileName = fileNameList[i];

            Mat sample = readMat(context, dirPath + File.separator + fileName, mode);
            if (sample == null) {
                continue;
            }
            // Files whose names map to the same key are grouped: two images that both give key 3
            // land in the list for 3.
            int key = cardConfig.toInt(fileName);

            if (tmp.containsKey(key)) {
                tmp.get(key).add(sample);
            } else {
                List<Mat> sampleList = new ArrayList<>();
                sampleList.add(sample);
                tmp.put(key, sampleList);
            }
        }

        return tmp;
    }

    //获取模板集合
    private static List<Mat> loadTemplateList(Context context, String packageName, String subPath, int mode) {
        // The result follows the asset listing order, minus images that fail to decode.
        String dirPath = TEMPLATE_ROOT + packageName + subPath;
        String[] fileNameList = listAssets(context, dirPath);

        List<Mat> samples = new ArrayList<>(fileNameList.length);

        for (int i = 0; i < fileNameList.length; i++) {
            String fileName = fileNameList[i];
            Mat sample = readMat(context, dirPath + File.separator + fileName, mode);
            if (sample != null) {
                samples.add(sample);
            }
        }

        return samples;
    }

    //加载模板集合
    public static List<Object> loadPairTemplates(Context context, String packageName, Pair<String, Integer>[] pairs, CardConfig cardConfig) {
        // There is one entry per pair, in the order given, so list index matches pair index. Each
        // entry is either a Pair of ordinal and suit lists or a list of whole-card pairs, so
        // callers must check the type per slot.
        List<Object> templates = new ArrayList<>(pairs.length);
        for (Pair<String, Integer> info : pairs) {
            int mode = info.second;
            String subPath = info.first;
            String dirPath = TEMPLATE_ROOT + packageName + subPath;

            // MODE_PAIR splits templates into separate ordinal and suit images; any other mode
            // loads one image per whole card.
            if (mode == MODE_PAIR) {
                templates.add(loadOrdinalAndSuitTemplates(context, dirPath, info.first, cardConfig));
            } else {
                templates.add(loadCardTemplates(context, dirPath, info.first, cardConfig));
            }
        }
        return templates;
    }

    //加载point图片集合
    public static List<Pair<Mat, Card>> loadCardTemplates(Context context, String dirPath, String subPath, CardConfig cardConfig) {
        // Images are read with the dealer mode. A template is kept only when it decodes and
        // recognizeValue names a card, and the cast expects a Card in MODE_SINGLE.
        List<Pair<Mat, Card>> cards = new ArrayList<>();
        String[] fileList = listAssets(context, dirPath);
        for (String fileName : fileList) {
            Mat mat = readMat(context, dirPath + File.separator + fileName, cardConfig.getDealerMode());
            Card tmp = (Card) cardConfig.recognizeValue(subPath, fileName, MODE_SINGLE);

            if (mat != null && tmp != null) {
                cards.add(new Pair<>(mat, tmp));
            }
        }
        return cards;
    }

    //加载图片集合
    public static Pair<List<Pair<Mat, Ordinal>>, List<Pair<Mat, Suit>>> loadOrdinalAndSuitTemplates(
            Context context, String dirPath, String subPath, CardConfig cardConfig) {
        // Each file goes into the ordinal list or the suit list by the type recognizeValue
        // returns; any other value is dropped.
        List<Pair<Mat, Ordinal>> ordinals = new ArrayList<>();
        List<Pair<Mat, Suit>> suits = new ArrayList<>();

        String[] fileList = listAssets(context, dirPath);

        for (String fileName : fileList) {
            Mat mat = readMat(context, dirPath + File.separator + fileName, cardConfig.getDealerMode());
            Object tmp = cardConfig.recognizeValue(subPath, fileName, MODE_PAIR);

            if (mat != null && tmp != null) {
                if (tmp instanceof Ordinal) {
                    ordinals.add(new Pair<>(mat, (Ordinal) tmp));
                } else if (tmp instanceof Suit) {
                    suits.add(new Pair<>(mat, (Suit) tmp));
                }
            }
        }

        return new Pair<>(ordinals, suits);
    }

    //获取图片集合
    public static List<Mat> loadMats(Context context, String packageName, List<String> fileNames, int mode) {
        // The path is packageName plus the file name with no template root or separator, so the
        // caller must pass the full prefix.
        List<Mat> mats = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            Mat mat = readMat(context, packageName + fileNames.get(i), mode);
            if (mat != null) {
                mats.add(mat);
            }
        }
        return mats;
    }

    //获取图片文件名
    public static String[] listAssets(Context context, String dirPath) {
        // Returns null after printing the trace if the asset listing throws IOException.
        try {
            return context.getResources().getAssets().list(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //根据不同的模式，读取图片
    public static Mat readMat(Context context, String imgPath, int mode) {
        // Any failure, such as a missing asset or a stream BitmapFactory can't decode, is logged
        // and gives null. The stream is closed in every case.
        AssetManager asset = context.getResources().getAssets();
        InputStream inputStream = null;

        Mat matImage = null;
        try {
            inputStream = asset.open(imgPath);
            //Decode a bitmap from the asset stream
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            // The bitmap is recycled as soon as its pixels are copied into the Mat.
            matImage = toMat(bmp, mode);
            bmp.recycle();
        } catch (Exception e) {
            Logger.d(TAG, "Open assets template image error!");
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return matImage;
    }

    //根据不同的模式，将bitmap对象转换为Mat矩阵
    public static Mat toMat(Bitmap bmp, int mode) {
        // bitmapToMat gives a 4-channel RGBA Mat.
        Mat tmp = new Mat();
        Utils.bitmapToMat(bmp, tmp);
        // MODE_SINGLE returns a new gray Mat and frees the RGBA one; any other mode returns the
        // RGBA Mat itself.
        if (mode == MODE_SINGLE) {
            Mat grayMat = ImageRecognition.toGray(tmp);
            tmp.release();  // release
            return grayMat;
        }
        return tmp;
    }
}
