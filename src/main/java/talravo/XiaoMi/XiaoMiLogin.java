/*
 * Gates startup behind a consent dialog and logs the player in through the MiCommplatform SDK,
 * then verifies the login session with a signed HTTP POST. alertUserAgreement reads a boolean from
 * the private SharedPreferences file "userAgreementResult". Once it is true, from an earlier tap
 * or from the agree button, it calls onUserAgreed and then SDKHelper.InitXiaoMi; the reject button
 * ends the app. MILogin, on SDK code 0, builds an appId/session/uid string, signs it with
 * HmacSHA1Encrypt and posts it with sendPost on a new thread. The JSON reply decides whether the
 * game keeps running, and any failure finishes SDKHelper.instance and calls System.exit(0).
 */
package talravo.XiaoMi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Holds only static members and no instance state; the one shared store is the SharedPreferences
 * flag used by alertUserAgreement.
 */
public class XiaoMiLogin {

    /**
     * 小米登录，登录成功后向服务端校验会话并检查是否成年
     */
    public static void MILogin() {
        // SDKHelper.instance is passed as the host for the SDK login and is later finished on
        // every exit path, so it must be set before MILogin is called.
        MiCommplatform.getInstance().miLogin(SDKHelper.instance, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Three outcomes: 0 starts the server check, -18006 leaves the app running
                // untouched, and every other code shuts the game down at once.
                switch (code) {
                    case 0: // 登陆或注册成功，获取 Uid 和 SessionID
                        // Both values are copied into final locals because the anonymous Runnable
                        // below can only capture effectively final variables.
                        final String uid = miAccountInfo.getUid();
                        final String session = miAccountInfo.getSessionId();
                        // The HTTP request, JSON parse and age check run on a new thread, so
                        // finishLoginProcess returns right after start() and the result arrives
                        // later.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Keys are in the fixed order appId, session, uid, and values
                                    // are not URL-encoded. The signature covers exactly this
                                    // string, so changing the order or encoding here changes the
                                    // signature too.
                                    String message = "appId=" + APPConst.Xiaomi_APP_ID +
                                            "&session=" + session +
                                            "&uid=" + uid;
                                    // The signature is appended after signing, so it is not part
                                    // of the signed text. HmacSHA1 gives 20 bytes, which becomes
                                    // 40 lowercase hex characters.
                                    String param = message + "&signature=" + HmacSHA1Encrypt(message, APPConst.Xiaomi_APP_SCERT);
                                    // sendPost returns an empty or partial string instead of
                                    // throwing on network errors. An empty reply makes the
                                    // JSONObject constructor below throw, which reaches the catch
                                    // block and exits.
                                    String jsonstr = sendPost(APPConst.Xiaomi_LOGIN_URL, param);

                                    JSONObject jsonObject = new JSONObject(jsonstr);
                                    // get throws JSONException if errcode, adult or age is
                                    // missing, and Integer.valueOf throws NumberFormatException if
                                    // age is not an integer string. Either way control jumps to
                                    // the catch block and the game exits. Values are compared as
                                    // strings, so a numeric errcode of 200 becomes "200".
                                    PersonJs person = new PersonJs(jsonObject.get("errcode").toString(), jsonObject.get("adult").toString(),
                                            Integer.valueOf(jsonObject.get("age").toString()));
                                    Log.v("XiaoMiLoginResult",person.toString());
                                    // Only an errcode of "200" with an adult value other than
                                    // "406" or "409" lets the game keep running. For example,
                                    // errcode "200" with adult "406" exits, and errcode "500"
                                    // exits whatever adult holds.
                                    if (person.getErrcode().equals("200")) {
                                        if (person.getAdult().equals("406")||person.getAdult().equals("409")) {
                                            SDKHelper.instance.finish();
                                            System.exit(0);
                                        }
                                    }
                                    else {
                                        // A non-"200" errcode is treated like a failed login: the
                                        // activity is finished first, then the process is stopped.
                                        SDKHelper.instance.finish();
                                        System.exit(0);
                                    }

                                } catch (Exception e) {
                                    // Any exception thrown while signing, posting or parsing is
                                    // logged and ends the game, so no failure leaves a
                                    // half-verified session running.
                                    e.printStackTrace();
                                    SDKHelper.instance.finish();
                                    System.exit(0);
                                }
                            }
                        }).start();
                        break;
                    // Unlike the default branch, this code does not finish the activity, so the
                    // game stays open without a logged-in account.
                    case -18006: // 不做处理
                        break;
                    default: // 其他结果：退出游戏
                        SDKHelper.instance.finish();
                        System.exit(0);
                        break;
                }
            }
        });
    }




    /**
     * Shared by both HMAC methods. ENCODING fixes how the secret and message strings become bytes,
     * so the same text always gives the same signature.
     */
    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    /**
     * 计算 HmacSHA1 签名
     * @param message 待签名的内容
     * @param secret 密钥
     * @return 十六进制签名字符串
     * @throws Exception
     */
    public static String HmacSHA1Encrypt(String message, String secret) throws Exception {
        // 定义加密方法
        byte[] key = secret.getBytes(ENCODING);
        // SecretKeySpec wraps the raw UTF-8 bytes of the secret as the key, with no hashing or
        // padding added here.
        SecretKey secretKey = new SecretKeySpec(key, MAC_NAME);
        // 得到mac对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 初始化加密参数
        mac.init(secretKey);
        // 加密
        byte[] text = message.getBytes(ENCODING);
        // doFinal both processes the message and resets the Mac. Each call also builds a fresh
        // Mac, so no state is shared between signatures.
        byte[] signText = mac.doFinal(text);
        // bytesToHexString returns a StringBuilder, so toString turns it into the String callers
        // expect.
        return bytesToHexString(signText).toString();
    }

    /**
     * Builds lowercase hex with two characters per byte, so the output length is always twice the
     * input length. A null array returns null and an empty array returns an empty builder.
     */
    public static StringBuilder bytesToHexString(final byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (final byte b : bArray) {
            // %02x on a Byte formats negative values as unsigned: (byte)-1 becomes "ff" and
            // (byte)10 becomes "0a". The zero padding keeps every byte two characters wide.
            sb.append(String.format("%02x", b));
        }
        return sb;
    }

    /**
     * Same HmacSHA1 steps as HmacSHA1Encrypt, but it signs raw bytes directly instead of encoding
     * a String first.
     */
    public static String hmacSHA1Encrypt(byte[] message, String secret)
            throws Exception {
        // 定义加密方法
        byte[] key = secret.getBytes(ENCODING);
        SecretKey secretKey = new SecretKeySpec(key, MAC_NAME);
        // 得到mac对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 初始化加密参数
        mac.init(secretKey);
        byte[] signText = mac.doFinal(message);
        return bytesToHexString(signText).toString();
    }

    /**
     * @param url   发送请求的 URL
     * @param param 请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        // Starts empty and is returned as is when the connection fails, so callers get "" rather
        // than an exception or null.
        String result = "";
        try {
            // A malformed URL throws here and is caught below, giving the same empty result as a
            // network failure.
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // The form content type matches param, which must already be an encoded
            // name=value&name=value string, because sendPost writes it without changes.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // For an HTTP connection, setDoOutput(true) turns the default GET into a POST. The
            // body must be written before getInputStream is called, which is the order below.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            // Lines are joined without separators, so a reply split as "{" and "\"a\":1}" becomes
            // "{\"a\":1}". That is harmless for JSON but loses line breaks in other text.
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the method never throws and returns whatever
            // was read before the failure.
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        }
        //使用finally块来关闭输出流、输入流
        finally {
            // Both streams are closed whether the request worked or not. The null checks cover
            // failures before a stream was opened.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }



    /**
     * Must run on the UI thread because it may build and show an AlertDialog. In every path that
     * continues, onUserAgreed is called before SDKHelper.InitXiaoMi.
     */
    public static void alertUserAgreement(final Activity activity) {
        // The file name and the key are both "userAgreementResult". This pair is the only
        // persisted state in the class, and the agree button writes it.
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("userAgreementResult", Activity.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data always shows the dialog.
        boolean isAlertUserAgreement = sharedPreferences.getBoolean("userAgreementResult", false);
        // A stored true skips the dialog but still calls onUserAgreed on every launch before
        // initialising the SDK.
        if (isAlertUserAgreement) {
            MiCommplatform.getInstance().onUserAgreed(activity);
            SDKHelper.InitXiaoMi();
        } else {
            // The dialog has only agree and reject buttons, so each choice goes through one of the
            // two listeners below.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("重要提示");
            builder.setMessage(
                    "隐私政策\n" +
                            "\n" +
                            "\n"+
                    "我们是示例游戏工作室（以下简称“我们”）。我们非常重视保护用户（以下简称“您”）的个人信息和隐私。您在使用我们的游戏时，我们会收集、使用、保存、共享您的相关个人信息。为呈现我们处理您个人信息的情况，我们特制定《隐私政策》，我们承诺严格按照本隐私政策处理您的个人信息。 我们在此提醒您：\n" +
                    "在您使用我们的游戏前，请您务必认真阅读本隐私政策，充分理解各条款内容，包括但不限于免除或限制我们责任的条款。您知晓并确认，您同意本隐私政策并使用我们的游戏，就表示您同意我们按照本隐私政策处理您的个人信息。请您知悉，本政策仅适用于我们通过游戏向您提供服务所收集的信息，不适用于通过接入本游戏以向您提供产品或服务的第三方所收集的信息。\n" +
                    "本隐私政策将帮助您了解以下内容：\n" +
                    "一、我们如何收集和使用您的个人信息\n" +
                    "二、我们如何保存您的个人信息\n" +
                    "三、我们如何使用Cookies\n" +
                    "四、我们如何共享、转让、公开披露您的个人信息\n" +
                    "五、第三方产品或服务如何获得您的个人信息\n" +
                    "六、我们如何保护您的个人信息\n" +
                    "七、您如何管理您的个人信息\n" +
                    "八、我们如何处理未成年人的个人信息\n" +
                    "九、本隐私政策如何更新\n" +
                    "十、如何联系我们\n"+
                    "一、我们如何收集和使用您的个人信息\n" +
                    "（一）我们如何收集您的个人信息\n" +
                    "在您使用应用的过程中，我们会按照如下方式收集您的个人信息：\n" +
                    "1.游戏服务\n" +
                    "为保障您正常使用我们的产品或服务，实现游戏数据的统计和分析以及提升设备账号的安全性，我们需要收集您使用的设备ID、设备名称、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络连接状态、接入网络的方式和类型等信息。如您不提供这类信息，可能会导致您无法正常使用我们的游戏或在使用我们游戏的过程中受到相应限制。\n" +
                    "2.实名认证\n" +
                    "当您进行实名认证时，我们需要收集您的姓名、身份证件类型、身份证件号码。同时，为实现实名认证的目的，您同意并授权我们自行或委托第三方向有关实名认证机构（如个人征信机构、政府部门等）提供、查询、核对您的前述身份信息。我们收集您的上述信息是为了履行法定义务，核验用户真实身份、识别用户年龄以及保障系统和服务安全。如您不提供这类信息，您将无法登录游戏或在使用游戏过程中受到相应限制。\n" +
                    "3.保障网络和服务的安全\n" +
                    "为了保障网络和游戏服务的安全性，我们会收集您的设备识别符、IP地址、访问日期和时间。我们收集您的上述信息以营造公平、健康及安全的游戏环境，以打击破坏游戏公平环境或干扰、破坏游戏服务正常进行的行为（如用于检测盗版、扫描外挂、防止作弊等）。如您不提供上述信息，您将无法使用游戏服务。\n" +
                    "4.支付信息\n" +
                    "您可能会通过付款的方式获取我们游戏相关的虚拟产品，包括游戏币、游戏道具、游戏装备等。上述付款服务由第三方提供，该第三方可能会收集您的充值记录、消费记录等交易信息。我们不会获取与您付款相关的支付账号、密码等信息。在您成功付款后，我们仅会从该第三方付款服务提供商处获取您已完成付款的信息，进而向您提供相应虚拟产品。若您希望了解第三方服务提供商收集个人信息的具体规则，请参阅您选择的第三方付款服务提供商的隐私政策。\n" +
                    "（二）设备权限调用情况\n" +
                    "在您使用游戏过程中，我们需要在必要范围内向您申请获取设备权限。请您知悉，我们不会默认开启您设备的权限，仅在您主动确认开启的情况下，才有可能通过设备权限收集您的信息。\n" +
                    "1.存储权限：为保障您能充分使用游戏的各项功能和保存玩家游戏数据，我们和我们合作的第三方平台会在获得您同意的情况下获取您移动设备的存储权限。拒绝授权我们或我们合作的第三方平台获取您移动设备的存储权限，可能会导致您无法正常使用我们的游戏或在使用我们游戏的过程中受到相应限制。\n" +
                    "2.定位权限：为了丰富游戏体验，实现内容多样性，我们合作的第三方平台在获得您同意的情况下会收集您的地理位置信息。拒绝提供地理位置信息仅会使您无法使用与位置信息相关的功能，但不影响您正常使用我们游戏的其他功能。您也可以随时取消授权我们合作的第三方平台获取您的地理位置信息。\n" +
                    "3.电话权限：保证游戏正常接收验证信息。\n" +
                    "4.通讯录：推荐给用户可能认识的好友。\n" +
                    "5.相机：保证游戏需要精确定位。\n" +
                    "如您在首次授权开启权限后希望关闭权限，您可以在设备的设置功能中选择关闭权限，从而拒绝我们收集相应的个人信息。\n" +
                    "（三）我们如何使用您的个人信息\n" +
                    "1.我们会根据本政策的约定并为实现我们的服务的目的对所收集的个人信息进行使用。\n" +
                    "2.请您注意，您在使用我们提供的服务时所提供的所有个人信息，除非您删除或通过系统设置拒绝我们收集，否则将在您使用我们的服务期间持续授权我们使用。在您注销账号时，我们将停止使用并删除您的个人信息。\n" +
                    "3.我们会对我们提供的服务使用情况进行统计，并可能会与公众或第三方共享这些统计信息，以用于产品开发、服务优化、安全保障的目的。但这些统计信息不包含您的任何身份识别信息。\n" +
                    "4.当我们要将您的个人信息用于本政策未载明的其它用途时，或基于特定目的收集而来的信息用于其他目的时，会通过您主动做出勾选的形式事先征求您的同意。\n" +
                    "（四）其他规则\n" +
                    "根据相关法律法规及国家标准，以下情形中，我们可能会收集、使用您的相关个人信息而无需征求您的授权同意：\n" +
                    "(1)与我们履行法律法规规定的义务相关的；\n" +
                    "(2)与国家安全、国防安全直接相关的；\n" +
                    "(3)与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                    "(4)与刑事侦查、起诉、审批和判决执行等直接相关的；\n" +
                    "(5)出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本人授权同意的；\n" +
                    "(6)所涉及的个人信息是个人信息主体或监护人自行向社会公众公开的；\n" +
                    "(7)根据个人信息主体要求签订和履行合同所必需的；\n" +
                    "(8)从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道；\n" +
                    "(9)维护所提供产品或服务的安全稳定运行所必需的，如发现、处置产品或服务的故障。\n" +
                    "二、我们如何保存您的个人信息\n" +
                    "1.我们将在本政策载明的目的所需及法律法规要求的最短保存期限之内，保存您的个人信息。前述期限届满后，我们将对您的个人信息做删除或匿名化处理。\n" +
                    "2.我们在中国境内运营过程中收集和产生的个人信息将保存在中国境内（为本隐私政策之目的，“中国境内”不含中国港澳台地区），以下情形除外：\n" +
                    "(1)法律有明确规定；\n" +
                    "(2)获得您的明确授权；\n" +
                    "(3)您要求获取境外服务等个人主动行为。\n" +
                    "针对以上情形，我们会确保依据本隐私政策以及相关法律规定对您的个人信息提供足够的保护。\n" +
                    "三、我们如何使用Cookies和同类技术\n" +
                    "1.我们如何使用Cookies\n" +
                    "(1)通过使用Cookies，我们向用户提供安全且具个性化的服务体验。我们和第三方合作伙伴会在您的计算机或移动设备上存储Cookies、Flash Cookies，或浏览器（或关联应用程序）提供的其他通常包含标识符、站点名称以及一些号码和字符的本地存储（以上合称“Cookies”）。我们和我们的第三方合作伙伴可能通过Cookies收集您的信息，并将信息用于以下用途：\n" +
                    "安全类Cookies：Cookies可帮助我们保障产品和服务的安全和高效运转。\n" +
                    "推荐类Cookies：Cookies可帮助我们为您推荐、展示、推送您可能感兴趣的内容。\n" +
                    "(2)第三方合作伙伴通过Cookies收集和使用您的信息不受本政策约束，而是受到其自身的信息保护声明约束，我们不对第三方的Cookies或同类技术承担责任。\n" +
                    "(3)如果您的浏览器或浏览器附加服务允许，您可修改对Cookies的接受程度或拒绝我们的Cookies。有关详情，请参见https://www.aboutcookies.org/。但如果您这么做，在某些情况下可能会影响您安全使用我们的产品或服务。同时，您仍然将收到商品或服务信息，只是这些商品或服务信息与您的相关性会降低。\n" +
                    "四、我们如何共享、转让、公开披露您的个人信息\n" +
                    "1.委托处理\n" +
                    "我们会委托第三方服务提供商处理我们所收集的您的个人信息，以便其为我们提供基础设施技术、数据分析、广告投放、营销决策等产品或技术支持。上述委托处理行为受本政策中所声明目的约束，并且我们会以合同的方式对上述受托的第三方服务提供商进行监督。\n" +
                    "2.共享\n" +
                    "(1)事先获得您明确的同意或授权，或您要求我们通过电子邮件或其他方式与第三方共享您的个人信息；\n" +
                    "(2)根据适用的法律法规规定，或按照政府主管部门的强制性要求进行提供；\n" +
                    "(3)与我们的关联公司共享：我们可能会与我们的关联公司共享您的个人信息；但是我们只会共享必要的个人信息，且受本政策中所声明目的的约束；关联公司也将依据本政策采取同等的安全保障措施来保障您的个人信息安全；\n" +
                    "3.转让\n" +
                    "我们不会将您的个人信息转让给任何公司、组织和个人，但在涉及合并、收购、资产转让或破产清算时，如涉及到个人信息转让，我们会向您告知有关情况，并要求新的持有您个人信息的公司、组织继续受本政策的约束，否则我们将要求该公司、组织重新取得您的授权同意。\n" +
                    "4.公开披露\n" +
                    "除非本合同另有约定或法律明确规定，我们不会公开披露您的个人信息。\n" +
                    "5.例外情况\n" +
                    "另外，根据相关法律及国家标准，以下情形中，我们可能会共享、转让、公开披露个人信息无需事先征得您的授权同意：\n" +
                    "(1)与我们履行法律法规规定的义务相关的；\n" +
                    "(2)与国家安全、国防安全直接相关的；\n" +
                    "(3)与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                    "(4)与刑事侦查、起诉、审判和判决执行等直接相关的；\n" +
                    "(5)出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本人授权同意的；\n" +
                    "(6)个人信息主体或监护人自行向社会公众公开的个人信息；\n" +
                    "(7)从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道。\n" +
                    "6.请注意，您在使用我们服务时自愿共享甚至公开分享的信息，可能会涉及您或他人的个人信息甚至个人敏感信息。请您谨慎共享或公开，如所涉信息包含他人个人信息，请您在共享或公开前取得他人同意。\n" +
                    "7.请知悉，根据法律规定，若我们采取技术措施和其他必要措施处理个人信息，使得数据接收方无法重新识别特定个人且不能复原，经上述处理后的数据的共享、转让、公开披露无需另行向您通知并征得您的同意。\n" +
                    "五、第三方产品或服务如何获得您的个人信息\n" +
                    "为了向您提供更丰富和完整的功能，我们会使用下述第三方软件开发工具包（简称“SDK”）为您提供服务。SDK的具体信息收集和使用情况请以SDK运营方的隐私政策或相关声明为准。\n" +
                    "TalkingData统计，用途：APP数据分析；收集的信息：设备信息；适用范围：所有渠道包。详情请看TalkingData隐私政策：http://www.talkingdata.com/privacy.jsp?languagetype=zh_cn\n" +
                    "OPPO应用市场联运和广告SDK，用途:1.联运市场必须接入;2.在App中投放广告；收集的信息:设备信息/电话状态/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置；适用范围:OPPO渠道包。\n" +
                    "VIVO应用市场联运和广告SDK，用途:1.联运市场必须接入;2.在App中投放广告；收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置；适用范围:VIVO渠道包。\n" +
                    "小米应用市场联运和广告SDK，用途:1.联运市场必须接入;2.在App中投放广告；收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置；适用范围:小米渠道包。\n" +
                    "华为应用市场联运和广告SDK，用途:1.联运市场必须接入;2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:华为渠道包。\n" +
                    "4399应用市场联运和广告SDK，用途:1.联运市场必须接入;2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:4399渠道包。\n" +
                    "六、我们如何保护您的个人信息\n" +
                    "我们非常重视个人信息安全，并采取一切合理可行的措施，保护您的个人信息：\n" +
                    "1.我们采取了行业通行的数据保护技术与管理措施，例如网络隔离、数据加密、员工访问控制等措施，以防止其遭到未经授权的访问、披露、篡改、丢失或毁坏。\n" +
                    "2.请您知悉，虽然我们将尽力确保或担保您发送给我们的任何信息的安全性，但互联网环境并非百分之百安全，我们亦不对由此产生或与之相关的任何风险、损失承担责任。\n" +
                    "3.在不幸发生个人信息安全事件后，我们将按照法律法规的要求，及时向您告知：安全事件的基本情况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低风险的建议、对您的补救措施等。我们将及时将事件相关情况以应用程序推送、电子邮件、短信、电话等方式告知您，难以逐一告知个人信息主体时，我们会采取合理、有效的方式发布公告。同时，我们还将按照监管部门要求，主动上报个人信息安全事件的处置情况。\n" +
                    "七、您如何管理您的个人信息\n" +
                    "在您使用游戏期间，您可以通过相应页面提示或本隐私政策载明的方式联系我们，以及行使改变授权同意的范围与注销账号的权利，您的意见会及时得到处理。\n" +
                    "1.删除您的个人信息\n" +
                    "在以下情形中，您可以通过本隐私政策载明的方式向我们提出删除个人信息的请求：\n" +
                    "(1)我们违反法律、行政法规或与您的约定收集、使用个人信息；\n" +
                    "(2)我们违反法律、行政法规或与您的约定与第三方共享或转让您的个人信息，我们将立即停止共享、转让行为，并通知第三方及时删除；\n" +
                    "(3)我们违反法律、行政法规规定或与您的约定，公开披露您的个人信息，我们将立即停止公开披露的行为，并发布通知要求相关接收方删除相应的信息；\n" +
                    "(4)您不再使用我们的产品或服务，或您注销了账号，或我们终止服务及运营。\n" +
                    "2.改变您授权同意的范围\n" +
                    "您可以通过设备权限设置或本隐私政策载明的方式与我们联系，以改变同意范围或撤回您的授权。\n" +
                    "请您理解，游戏可能需要开启部分权限并收集必要的个人信息才能得以实现。当您撤回您的同意时，我们将无法继续为您提供撤回同意所对应的服务，但不会影响此前基于您的授权而开展的个人信息处理服务。\n" +
                    "3.注销账户\n" +
                    "如果您希望注销您的账户，您可以通过隐私政策中的联系方式反馈给我们，我们将详细向您告知如何注销账号\n" +
                    "您注销上述账户的行为是不可逆的，我们将停止为您提供产品或服务，不再收集您的个人信息，并依据您的要求删除与您账户相关的个人信息或做匿名化处理。\n" +
                    "4.响应您的上述请求\n" +
                    "如您无法按照上述方式行使权利的，您可以采取本隐私政策载明的联系方式与我们联系。为保障安全，您可能需要提供书面请求，或以其他方式证明您的身份。我们可能会先要求您验证自己的身份，然后再处理您的请求。\n" +
                    "对于您合理的请求，我们原则上不收取费用，但对多次重复、超出合理限度的请求，我们将视情收取一定成本费用。对于那些无端重复、需要过多技术手段、给他人合法权益带来风险或者非常不切实际的请求，我们可能会予以拒绝。\n" +
                    "5.响应情形的例外\n" +
                    "在以下情形中，我们将无法响应您的请求:\n" +
                    "(1)与我们履行法律法规规定的义务相关的;\n" +
                    "(2)与国家安全、国防安全直接相关的;\n" +
                    "(3)与公共安全、公共卫生、重大公共利益直接相关的;\n" +
                    "(4)与刑事侦查、起诉、审判和执行判决等直接相关的;\n" +
                    "(5)我们有充分证据表明个人信息主体存在主观恶意或滥用权利的;\n" +
                    "(6)出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本人同意的;\n" +
                    "(7)响应个人信息主体的请求将导致个人信息主体或其他个人、组织的合法权益受到严重损害的;\n" +
                    "(8)涉及商业秘密的。\n" +
                    "八、我们如何处理未成年人的个人信息\n" +
                    "我们非常重视对未成年人个人信息的保护。根据相关法律法规的规定，收集、使用未满14周岁的未成年人的个人信息，需由监护人授权同意；收集、使用已满14周岁未满18周岁的未成年人个人信息，可由监护人授权同意或自行授权同意。\n" +
                    "如您为未成年人（尤其是不满14周岁的未成年人），我们要求您请您的父母或其他监护人仔细阅读本隐私政策，并在征得您的监护人授权同意的前提下使用我们的服务或向我们提供信息。\n" +
                    "如您是未成年人的监护人，请您关注您所监护的未成年人是否是在您授权同意之后使用我们的产品或服务。如果您对您所监护的未成年人的个人信息有疑问，请通过本隐私政策载明的方式与我们联系。\n" +
                    "九、本隐私政策如何更新\n" +
                    "我们的隐私政策可能会适时发生变更。我们会在本页面上发布对本隐私政策所做的任何变更。对于重大变更，我们还会提供更为显著的通知（我们可能会通过在浏览页面做特别提示等方式，说明隐私政策的具体变更内容）。未经您明确同意，我们不会削减您按照本隐私政策所应享有的权利。\n" +
                    "本隐私政策所指的重大变更包括但不限于：我们的服务模式发生重大变化；个人信息共享、转让或公开披露的主要对象发生变化；您参与个人信息处理方面的权利及其行使方式发生重大变化；我们的联系方式及投诉渠道发生变化；个人信息安全影响评估报告表明存在高风险时。\n" +
                    "我们还会将本隐私政策的旧版本存档，供您查阅。\n" +
                    "十、如何联系我们\n" +
                    "如果您对本政策或个人信息保护有任何问题，您可以将您的书面疑问、意见或建议通过以下地址寄至客服部门：\n" +
                    "名称：示例游戏工作室\n" +
                    "地址：示例省示例市示例路1号示例大厦100室\n" +
                    "邮箱地址：support@mail.example\n" +
                    "一般情况下，我们将在十五个工作日内回复。\n" +
                    "生效日期：2021年7月14日"
            );
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Consent goes to the SDK before the flag is saved and before InitXiaoMi runs,
                    // the same order as the stored-consent path above.
                    MiCommplatform.getInstance().onUserAgreed(activity);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("userAgreementResult", true);
                    // apply writes the flag in the background without blocking the UI thread. From
                    // the next call on, the dialog is skipped.
                    edit.apply();
                    dialogInterface.dismiss();
                    // SDK initialisation only happens after consent in this path; declining never
                    // reaches it.
                    SDKHelper.InitXiaoMi();
                }
            });

            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Rejecting stores nothing, so the dialog appears again on the next launch.
                    dialogInterface.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    activity.finish();
                    System.exit(0);
                }
            });
            // show returns at once, so alertUserAgreement returns before the user chooses; later
            // startup steps depend on the button listeners.
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

}
