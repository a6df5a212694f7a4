/*
 * Builds xUtils RequestParams objects for the app's server calls, each with a URI, fixed timeouts,
 * an optional token header and a set of named fields. Every builder starts from createBaseParams,
 * either directly or through createSignedParams or createDeviceParams. Most builders then add
 * their own fields, remove the existing "signature" entry and append a fresh one from
 * computeSignature. Order matters here: a signature covers only what was present when it was
 * computed, so any field added later needs the signature removed and recomputed. User id, device,
 * version and token are read from MyApplication each time a builder runs, so each request reflects
 * the session state at that moment.
 */
package com.callerix.cloudclassroom_samr.util.network;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.util.AppConfigUtil;
import com.callerix.cloudclassroom_samr.util.AppFlavor;
import com.callerix.cloudclassroom_samr.util.UrlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 创建一些结合项目的请求服务对象
 */
public class RequestFactory {

    /**
     * Common starting point for the builders. It sets 30-second connect and read timeouts (30 *
     * 1000 ms) and a 5-second cache age, and adds the user's token as a header. It adds no URI and
     * no parameters; the calling builders set those.
     */
    public static RequestParams createBaseParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.setConnectTimeout(30 * 1000);
        requestParams.setReadTimeout(30 * 1000);
        requestParams.setCacheMaxAge(5 * 1000);
        // The token header is added only when a user bean exists and its token is non-null and not
        // empty by AppConfigUtil.isEmpty, so a request made with no user bean or token has no
        // token header at all. The null check runs before isEmpty is called.
        if (MyApplication.getUserBean() != null) {
            if (MyApplication.getUserBean().token != null) {
                if (!AppConfigUtil.isEmpty(MyApplication.getUserBean().token))
                    requestParams.addHeader("token", MyApplication.getUserBean().token);
            }
        }
        return requestParams;
    }

    /**
     * Base for most builders. It adds user_id, device and version, then signs those three fields.
     * Builders that add fields on top of this must remove this signature and sign again, or their
     * new fields are left out of it.
     */
    public static RequestParams createSignedParams(String url) {
        RequestParams params = createBaseParams();
        params.setUri(url);
        params.addParameter("user_id", MyApplication.getUserId());
        params.addParameter("device", MyApplication.getDevice());
        // The version is the app's version name from AppFlavor, the same source createLoginParams
        // uses for software_version.
        params.addParameter("version", AppFlavor.getVersionName(MyApplication.getContext()));
        // computeSignature runs before "signature" is added, so no remove step is needed here and
        // the signature never covers itself.
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Like createSignedParams but without user_id. createScoParams, createSmsResetParams and
     * createBodyParams build on it, so their signatures cover device and version but no user id.
     */
    public static RequestParams createDeviceParams(String url) {
        RequestParams params = createBaseParams();
        params.setUri(url);
        params.addParameter("device", MyApplication.getDevice());
        params.addParameter("version", AppFlavor.getVersionName(MyApplication.getContext()));
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Only the base settings and the URI; no fields and no signature are added.
     */
    public static RequestParams createUriParams(String host) {
        RequestParams params = createBaseParams();
        params.setUri(host);
        return params;
    }


    /**
     * The result is exactly createSignedParams(uri) and depends only on uri.
     */
    public static RequestParams createSignedParamsFromUri(String uri, String fileName) {
        return createSignedParams(uri);
    }

    /**
     * Login has its own signing set. It starts from createBaseParams, so user_id, device and
     * version are not included. The signature covers username, password, client_id (the deviceId
     * argument), phone_system, phone_system_version (the numeric SDK level from
     * Build.VERSION.SDK_INT) and software_version.
     */
    public static RequestParams createLoginParams(String uri, String username, String password, String deviceId) {
        RequestParams params = createBaseParams();
        params.setUri(uri);
        params.addParameter("username", username);
        params.addParameter("password", password);
        params.addParameter("client_id", deviceId);
        params.addParameter("phone_system", MyApplication.getPhoneSystem());
        params.addParameter("phone_system_version", Build.VERSION.SDK_INT);
        params.addParameter("software_version", AppFlavor.getVersionName(MyApplication.getContext()));
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * Adds lecturer_type and currentPage on top of the three signed base fields. For example, type
     * "A" and page 2 give a final signature over user_id, device, version, lecturer_type=A and
     * currentPage=2.
     */
    public static RequestParams createLecturerParams(String url, String lecturerType, int currentPage) {
        RequestParams params = createSignedParams(url);
        params.addParameter("lecturer_type", lecturerType);
        params.addParameter("currentPage", currentPage);
        // The old signature is removed before recomputing so that it is not read into
        // computeSignature's map and signed as if it were an ordinary field. The same
        // remove-then-sign pair recurs in every builder below that adds fields.
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createUserParams(String uri, String fileName) {
        return createSignedParamsFromUri(uri, fileName);
    }

    /**
     * Both course_id and note_id are added before re-signing, so the signature covers both.
     */
    public static RequestParams createCourseNoteParams(String uri, String courseId, String noteId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.addParameter("note_id", noteId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * The note text is part of the signature, so the signature must be recomputed if any of these
     * three fields changes after this method returns.
     */
    public static RequestParams createCourseNoteBodyParams(String uri, String courseId, String noteId, String note) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.addParameter("note_id", noteId);
        params.addParameter("note", note);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * currentPage is passed here as a String, while most other page builders pass an int; either
     * way computeSignature signs it through toString.
     */
    public static RequestParams createCoursePageParams(String uri, String courseId, String currentPage, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.addParameter("currentPage", currentPage);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * like is concatenated with "" so it is stored as a String; 1 becomes "1". It is signed
     * together with course_id, rating and comment.
     */
    public static RequestParams createCourseRatingParams(String uri, String courseId, int like, String rating, String comment) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.addParameter("like", like + "");
        params.addParameter("rating", rating);
        params.addParameter("comment", comment);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * type is added as an int after category_id and year, and the signature is rebuilt over all
     * six fields.
     */
    public static RequestParams createCategoryParams(String uri, int type, String categoryId, String year, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("category_id", categoryId);
        params.addParameter("year", year);
        params.addParameter("type", type);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createSignedParamsByKey(String uri, String fileName) {
        return createSignedParamsFromUri(uri, fileName);
    }

    public static RequestParams createCourseNoteIdParams(String uri, String courseId, String note_id) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.addParameter("note_id", note_id);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Signs only mobile. It starts from createBaseParams, so user_id, device and version are
     * absent, unlike createMobileUpdateParams, which signs mobile together with them.
     */
    public static RequestParams createMobileParams(String uri, String mobile) {
        RequestParams params = createBaseParams();
        params.setUri(uri);
        params.addParameter("mobile", mobile);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createLectureParams(String uri, String fileName) {
        return createSignedParamsFromUri(uri, fileName);
    }

    /**
     * Sends the same fields as createTypeOnlyParams: the signed base fields plus an int type.
     */
    public static RequestParams createTypeParams(String uri, int type, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("type", type);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Removes the signature from createSignedParams and recomputes it over the same user_id,
     * device and version, with no fields added in between.
     */
    public static RequestParams createSignatureRefreshParams(String uri) {
        RequestParams params = createSignedParams(uri);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createTypeOnlyParams(String uri, int type) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("type", type);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * training_id is the only field added to the signed base.
     */
    public static RequestParams createTrainingParams(String uri, String trainingId, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("training_id", trainingId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createClassParams(String uri, String classId, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * class_id and secret_key are both signed along with the base fields.
     */
    public static RequestParams createClassSecretParams(String uri, String classId, String classSecret) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.addParameter("secret_key", classSecret);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * class_id is added before course_id; that order also sets their position in the map
     * computeSignature builds.
     */
    public static RequestParams createClassCourseParams(String uri, String classId, String courseId, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.addParameter("course_id", courseId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createNameParams(String uri, String fileName) {
        return createSignedParamsFromUri(uri, fileName);
    }

    /**
     * Page-only list query. Each string filter goes to createLectureListParams as "", so the
     * request carries type, date, keyword, lecturer_id, subject_id, year and class_id as empty
     * values, plus currentPage.
     */
    public static RequestParams createCategoryQueryParams(String uri, int currentPage, String fileName) {
        return createLectureListParams(uri, currentPage, fileName, "", "", "", "", "", "", "");
    }

    /**
     * Adds currentPage and category_type as ints, then re-signs so the signature covers both.
     */
    public static RequestParams createPagedCategoryParams(String uri, int currentPage, int categoryType, String fileName) {
        RequestParams requestParams = createSignedParams(uri);
        requestParams.addParameter("currentPage", currentPage);
        requestParams.addParameter("category_type", categoryType);
        requestParams.removeParameter("signature");
        requestParams.addParameter("signature", computeSignature(requestParams));
        return requestParams;

    }

    public static RequestParams createYearCategoryParams(String uri, String type, String date,
                                                         int currentPage, int coursewareType, String fileName) {
        // coursewareType becomes courseware_type in the builder, and the empty strings are added
        // and signed as empty values.
        return createLectureListWithTypeParams(uri, currentPage, fileName, type, date, "", "", "", "", "",
                coursewareType);
    }


    /**
     * Signs twice. createLectureListParams first signs with type filled and the other filters
     * empty; course_type is then appended and the signature is rebuilt so it covers that field
     * too.
     */
    public static RequestParams createCourseTypeParams(String uri, String type, int currentPage, String fileName, String courseType) {
        RequestParams params = createLectureListParams(uri, currentPage, fileName, type, "", "", "", "", "", "");
        params.addParameter("course_type", courseType);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Only year and currentPage carry values. For example, year "Y" with page 3 sends year=Y and
     * currentPage=3, with the six other filters empty.
     */
    public static RequestParams createCourseQueryParams(String uri, String year, int currentPage, String fileName) {
        return createLectureListParams(uri, currentPage, fileName, "", "", "", "", "", year, "");
    }

    /**
     * Builds the same arguments as createCategoryQueryParams: every filter is empty and only the
     * page is set.
     */
    public static RequestParams createPagedParams(String uri, int currentPage, String fileName) {
        return createLectureListParams(uri, currentPage, fileName, "", "", "", "", "", "", "");
    }


    /**
     * lecturerId fills the lecturer_id slot, the seventh argument of createLectureListParams; the
     * other filters are empty.
     */
    public static RequestParams createKeywordQueryParams(String uri, String lecturerId, int currentPage, String fileName) {
        return createLectureListParams(uri, currentPage, fileName, "", "", "", lecturerId, "", "", "");
    }

    /**
     * subjectId and year fill the subject_id and year slots, with the other filters empty.
     */
    public static RequestParams createSubjectYearParams(String uri, String subjectId, String year, int currentPage, String fileName) {
        return createLectureListParams(uri, currentPage, fileName, "", "", "", "", subjectId, year, "");
    }

    /**
     * keyword fills the keyword slot and the fileName slot gets "". search_type is added after the
     * list builder has signed, so its signature is replaced with one that includes search_type.
     */
    public static RequestParams createSearchTypeParams(String uri, String keyword, int currentPage, int searchType) {
        RequestParams params = createLectureListParams(uri, currentPage, "", "", "", keyword, "", "", "", "");
        params.addParameter("search_type", searchType);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Unlike createSearchTypeParams, this sends only keyword and search_type on top of the signed
     * base, with no paging and no empty filters.
     */
    public static RequestParams createKeywordParams(String uri, String keyword, int searchType) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("keyword", keyword);
        params.addParameter("search_type", searchType);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * type, complete and class_id are added in that order, which is also their order in
     * computeSignature's map.
     */
    public static RequestParams createCompleteParams(String uri, String classId, String type, String complete) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("type", type);
        params.addParameter("complete", complete);
        params.addParameter("class_id", classId);

        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Central list-query builder that several wrappers use. It adds all seven filter fields plus
     * currentPage whatever their values, so callers pass "" for filters they do not use, and those
     * are sent and signed as empty strings.
     */
    public static RequestParams createLectureListParams(String uri, @Nullable int currentPage, @Nullable String fileName,
                                                        @Nullable String type, @Nullable String date,
                                                        @Nullable String keyword,
                                                        @Nullable String lecturerId, @Nullable String subjectId,
                                                        @Nullable String year, @Nullable String classId) {
        RequestParams params = createSignedParams(uri);
        // The filters follow the signed base fields in a fixed order; that order also fixes their
        // position in the map computeSignature builds.
        params.addParameter("type", type);
        params.addParameter("date", date);
        params.addParameter("keyword", keyword);
        params.addParameter("lecturer_id", lecturerId);
        params.addParameter("subject_id", subjectId);
        params.addParameter("year", year);
        params.addParameter("class_id", classId);
        // currentPage is added last as an int and signed as its decimal text, for example 2 as
        // "2".
        params.addParameter("currentPage", currentPage);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Wraps createLectureListParams and appends an int courseware_type. For example,
     * createYearCategoryParams with coursewareType 1 ends with courseware_type=1 after
     * currentPage, and the result has been signed twice.
     */
    public static RequestParams createLectureListWithTypeParams(String uri, @Nullable int currentPage, @Nullable String fileName, @Nullable String type, @Nullable String date, @Nullable String keyword, @Nullable String lecturerId, @Nullable String subjectId, @Nullable String year, @Nullable String classId, int coursewareType) {
        RequestParams params = createLectureListParams(uri, currentPage, fileName, type, date, keyword,
                lecturerId, subjectId, year, classId);
        // courseware_type is added after the list builder has signed, so the signature is
        // recomputed to include it.
        params.addParameter("courseware_type", coursewareType);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Adds user_course_id to the signed base fields and re-signs.
     */
    public static RequestParams createUserCourseParams(String uri, String userCourseId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("user_course_id", userCourseId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Takes the course id as a String; createCourseIdIntParams sends the same field as an int.
     */
    public static RequestParams createCourseIdParams(String uri, String id) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", id);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * email is signed together with user_id, device and version.
     */
    public static RequestParams createEmailParams(String uri, String email) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("email", email);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Unlike createMobileParams, this builds on createSignedParams, so mobile is signed together
     * with user_id, device and version.
     */
    public static RequestParams createMobileUpdateParams(String uri, String mobile) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("mobile", mobile);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createPositionParams(String uri, String position) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("position", position);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createSexParams(String uri, String sex) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("sex", sex);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createDepartmentParams(String uri, String department) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("department", department);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Returns createSignedParams(uri) unchanged.
     */
    public static RequestParams createFetchParams(String uri) {
        RequestParams params = createSignedParams(uri);
        return params;
    }

    /**
     * Builds an avatar upload. The file at pathAvatar is added as the body parameter "avatar" on
     * top of the signed base fields, and the path is logged at error level first.
     */
    public static RequestParams uploadAvatar(String uri, String pathAvatar) {
        Log.e("头像", pathAvatar);
        Map<String, File> fileMap = new HashMap<>();
        // The File is created from the path as given; its existence is not checked here.
        fileMap.put("avatar", new File(pathAvatar));
        //创建实例
        RequestParams params = createSignedParams(uri);
        if (fileMap != null) {
            //遍历Map集合
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                //以文件格式上传
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        params.removeParameter("signature");
        // Turns off xUtils auto-resume for this request.
        params.setAutoResume(false);
        return params;

    }

    /**
     * class_id, tool_id, type and album_id are all signed. tool_id and type are ints, album_id is
     * a String.
     */
    public static RequestParams createToolParams(String uri, String classId, int tool_id, int type, String album_id, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.addParameter("tool_id", tool_id);
        params.addParameter("type", type);
        params.addParameter("album_id", album_id);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * Each map entry becomes a file body parameter under its key; a null map adds no files.
     * class_id and tool_id are added as plain fields before the files.
     */
    public static RequestParams createToolUploadParams(String uri, String classId, int tool_id, Map<String, File> map) {
        RequestParams params = createSignedParams(uri);
        // xUtils sends files as parts only of a multipart body.
        params.setMultipart(true);
        params.addParameter("class_id", classId);
        params.addParameter("tool_id", tool_id);
        if (map != null) {
            //遍历Map集合
            for (Map.Entry<String, File> entry : map.entrySet()) {
                //以文件格式上传
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        params.removeParameter("signature");
        params.setAutoResume(false);
        return params;
    }

    /**
     * album_id is an int here, while createToolParams takes it as a String.
     */
    public static RequestParams createAlbumParams(String uri, int album_id) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("album_id", album_id);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * Sends class_id and tool_id; createClassToolIntParams builds the same fields.
     */
    public static RequestParams createClassToolParams(String uri, String classId, int tool_id, String fileName) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.addParameter("tool_id", tool_id);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * Both passwords are part of the signature along with the base fields.
     */
    public static RequestParams createPasswordParams(String uri, String oldPassword, String newPassword) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("old_password", oldPassword);
        params.addParameter("new_password", newPassword);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createNoticeParams(String uri, String noticeId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("notice_id", noticeId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Built on createDeviceParams, so the signature covers device, version, sco_id, course_id and
     * definition, with no user_id.
     */
    public static RequestParams createScoParams(String uri, String scoId, String courseId, int definition) {
        RequestParams params = createDeviceParams(uri);
        params.addParameter("sco_id", scoId);
        params.addParameter("course_id", courseId);
        params.addParameter("definition", definition);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Same as createCourseIdParams except that course_id is an int and is signed through toString.
     */
    public static RequestParams createCourseIdIntParams(String uri, int courseId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Identical to createSignedParams(uri); createPlainParams and createFetchParams return the
     * same thing.
     */
    public static RequestParams createSimpleParams(String uri) {
        return createSignedParams(uri);
    }

    /**
     * Device-based builder: it signs device, version, mobile, sms and password without user_id.
     * createSmsRegisterParams, by contrast, starts from createSignedParams and includes user_id.
     */
    public static RequestParams createSmsResetParams(String uri, String mobile, String sms,
                                                     String password) {
        RequestParams params = createDeviceParams(uri);
        params.addParameter("mobile", mobile);
        params.addParameter("sms", sms);
        params.addParameter("password", password);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createSmsRegisterParams(String uri, String mobile, String sms,
                                                        String realname, String password) {
        // realname is signed along with mobile, sms and password on top of the user-based fields.
        RequestParams params = createSignedParams(uri);
        params.addParameter("mobile", mobile);
        params.addParameter("sms", sms);
        params.addParameter("realname", realname);
        params.addParameter("password", password);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * When a user token exists, the request carries the token twice: as a header from
     * createBaseParams and as this parameter. Only the parameter goes into the signature.
     */
    public static RequestParams createTokenParams(String uri, String token) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("token", token);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Returns createDeviceParams(uri), so there is no user_id.
     */
    public static RequestParams createBodyParams(String uri) {
        return createDeviceParams(uri);
    }

    /**
     * Same fields as createClassToolParams: class_id and an int tool_id.
     */
    public static RequestParams createClassToolIntParams(String uri, String classId, int classTool) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.addParameter("tool_id", classTool);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * qrcode is signed along with the base fields.
     */
    public static RequestParams createQrcodeParams(String uri, String qrcode) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("qrcode", qrcode);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * Identical to createUriParams: base settings and URI, with nothing signed.
     */
    public static RequestParams createBareUriParams(String uri) {
        RequestParams params = createBaseParams();
        params.setUri(uri);
        return params;
    }

    /**
     * The method is set to POST before any field is added. The only signed field is data; there is
     * no user_id, device or version.
     */
    public static RequestParams createPostDataParams(String uri, String data) {
        RequestParams requestParams = createBaseParams();
        requestParams.setMethod(HttpMethod.POST);
        requestParams.setUri(uri);
        requestParams.addParameter("data", data);
        requestParams.removeParameter("signature");
        requestParams.addParameter("signature", computeSignature(requestParams));
        return requestParams;
    }

    /**
     * course_id and comment_id are signed together.
     */
    public static RequestParams createCommentParams(String uri, String courseId, String commentId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("course_id", courseId);
        params.addParameter("comment_id", commentId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * Adds an int currentPage to the signed base fields and re-signs.
     */
    public static RequestParams createPageParams(String uri, int currentPage) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("currentPage", currentPage);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createPlainParams(String uri) {
        return createSignedParams(uri);
    }

    public static RequestParams createToolIdParams(String uri, int classTool) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("tool_id", classTool);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * tool_id and discuss_id are both ints, signed through toString.
     */
    public static RequestParams createDiscussParams(String uri, int tool_id, int discussId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("tool_id", tool_id);
        params.addParameter("discuss_id", discussId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * tool_id and subject_id are ints and content is free text; all three are signed.
     */
    public static RequestParams createSubjectContentParams(String uri, int tool_id, int subjectId, String content) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("tool_id", tool_id);
        params.addParameter("subject_id", subjectId);
        params.addParameter("content", content);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * tool_id is turned into a String by concatenation here, unlike most builders, which add it as
     * an int.
     */
    public static RequestParams createSubjectContentIntParams(String uri, String subject, String content, int tool_id) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("subject", subject);
        params.addParameter("content", content);
        params.addParameter("tool_id", tool_id + "");
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createClassIdParams(String uri, String classId) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("class_id", classId);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    /**
     * question_id is a String and tool_id an int; both are signed.
     */
    public static RequestParams createQuestionParams(String url, String question_id, int tool_id) {
        RequestParams params = createSignedParams(url);
        params.addParameter("question_id", question_id);
        params.addParameter("tool_id", tool_id);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }

    public static RequestParams createInterestParams(String uri, String interest) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("interest", interest);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


    /**
     * 计算请求参数的数字签名
     *
     * @param params 网络请求对象
     * @return 签名字符串
     */
    public static String computeSignature(RequestParams params) {
        // The LinkedHashMap keeps entries in insertion order. If a key occurs twice, the later put
        // replaces the value but keeps the first entry's position.
        Map<String, String> m = new LinkedHashMap<String, String>();

        List<KeyValue> queryStringParams = params.getQueryStringParams();
        List<KeyValue> bodyParams = params.getBodyParams();
        // Merges both lists so each field is signed whichever list the library put it in. Body
        // entries come first, so a query entry with the same key as a body entry supplies the
        // final value.
        bodyParams.addAll(queryStringParams);

        for (int i = 0; i < bodyParams.size(); i++) {
            KeyValue param = bodyParams.get(i);
            // Each value is read through toString, so every stored value must be non-null. Ints
            // such as currentPage 2 enter the map as "2". No "signature" key is present, because
            // the builders remove it before calling this.
            m.put(param.key, param.value.toString());
        }

        // The ordered key/value map is passed to UrlUtil.getSignature, which produces the returned
        // string.
        return UrlUtil.getSignature(m);
    }

    /**
     * study_course is the only field added to the signed base before re-signing.
     */
    public static RequestParams createStudyCourseParams(String uri, String studyCourse) {
        RequestParams params = createSignedParams(uri);
        params.addParameter("study_course", studyCourse);
        params.removeParameter("signature");
        params.addParameter("signature", computeSignature(params));
        return params;
    }


}
