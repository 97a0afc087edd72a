/*
 * Turns repository JSON text (its "data" list, first entry, "res" node list) into a tree of
 * RepositoryInfo nodes, each carrying the Element list built from its "files". getRoot and
 * getElements parse the text with JsonUtils and locate a starting node. They then hand the full
 * node list to getChildRepository, which recurses depth-first by matching parentId to fill the
 * childs lists. getJsonFile is the shared step that maps each file entry to a typed Element by its
 * "type" code. getAllElements flattens a built tree back into one list, while getCatalogs reads
 * the separate "catalog" list into flat Catalog entries.
 */
package com.telravan.rollclass.utils;

import com.telravan.rollclass.bean.AccessoryInfo;
import com.telravan.rollclass.bean.AudioInfo;
import com.telravan.rollclass.bean.Catalog;
import com.telravan.rollclass.bean.Element;
import com.telravan.rollclass.bean.ImageInfo;
import com.telravan.rollclass.bean.ImageSetInfo;
import com.telravan.rollclass.bean.PdfInfo;
import com.telravan.rollclass.bean.RepositoryInfo;
import com.telravan.rollclass.bean.RichTextInfo;
import com.telravan.rollclass.bean.TextSetInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.http.JsonHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 知识厅json数据解析工具
 */
public class RepositoryResolveUtils {

    /**
     * 解析Json数据转换成学问厅根目录对象 遍历数据解析对象
     *
     * @param data
     * @return 存放了所有的子节点的根节点
     */
    public static RepositoryInfo getRoot(String data, boolean isCantainChilds) {
        JsonUtils utils = new JsonUtils();

        @SuppressWarnings("unchecked")
        JsonHashMap hash = utils.fromJson(data);
        /**
         * 当知识厅数据为空 则返回null
         */
        RepositoryInfo repositoryInfo = null;
        // An empty parse result leaves repositoryInfo null, so callers must handle a null root.
        // Both branches read only the first entry of "data".
        if (hash.size() != 0) {
            // The top-level "ver" defaults to "1.0" and is stored only on the root node, never on
            // the children built below.
            String ver = ((JsonHashMap) ((ArrayList<JsonHashMap>) hash
                    .get("data")).get(0)).getString("ver", "1.0");
            // When StringUtils.isEmpty does not report "res" as empty, the tree is built from it.
            // Otherwise the else branch builds a title-only node from "goodsName".
            if (!StringUtils.isEmpty(((JsonHashMap) ((ArrayList<JsonHashMap>) hash
                    .get("data")).get(0)).get("res"))) {
                /**
                 * 解析res 中的数据 将其封装成列表数据
                 */
                ArrayList<JsonHashMap> maps = (ArrayList<JsonHashMap>) ((JsonHashMap) ((ArrayList<JsonHashMap>) hash
                        .get("data")).get(0)).get("res");
                // Each entry of "res" is a map whose values are node maps. The search ends at the
                // first node with parentId 0, so when several such nodes exist only the earliest
                // in list order becomes the root.
                for (JsonHashMap map : maps) {
                    Set<String> set = map.keySet();
                    // isbreak carries the inner break out to the outer loop. Without it, the outer
                    // loop would keep scanning, and a later parentId-0 node would replace
                    // repositoryInfo.
                    boolean isbreak = false;
                    for (String key : set) {
                        JsonHashMap mapDes = (JsonHashMap) map.get(key);
                        if (mapDes.getInt("parentId") == 0) {
                            repositoryInfo = new RepositoryInfo();
                            repositoryInfo.ver = ver;
                            repositoryInfo.id = mapDes.getInt("id");
                            repositoryInfo.parentId = mapDes
                                    .getInt("parentId");
                            repositoryInfo.title = mapDes.getString("title");
                            repositoryInfo.elements = RepositoryResolveUtils
                                    .getJsonFile(mapDes);
                            // The whole maps list is passed down, not just the entries after the
                            // root, because getChildRepository scans from the start for every
                            // parent.
                            if (isCantainChilds) {
                                /**
                                 * 根据根节点的id 来获取该根节点下面的所有子节点
                                 */
                                repositoryInfo.childs = RepositoryResolveUtils
                                        .getChildRepository(maps,
                                                repositoryInfo.id,
                                                isCantainChilds);
                            }
                            repositoryInfo.isRoot = true;
                            isbreak = true;
                            break;
                        }
                    }
                    if (isbreak) {
                        break;
                    }
                }
            } else {
                // This fallback node gets no id, parentId or childs, and isRoot is not set here.
                // elements is an empty list, so getAllElements can add it without meeting a null
                // list.
                JsonHashMap map = (JsonHashMap) ((ArrayList<JsonHashMap>) hash
                        .get("data")).get(0);
                repositoryInfo = new RepositoryInfo();
                repositoryInfo.title = map.getString("goodsName");
                repositoryInfo.elements = new ArrayList<Element>();
            }
        }

        return repositoryInfo;
    }

    /**
     * 根据父id来获取关联的所有子节点 遍历列表元素（深度优先遍历）
     *
     * @param hashMaps      知识厅json数据的hashmap列表
     * @param parentId      父节点id
     * @param isCantainDeep 是否获取子节点下面的所有子孙节点
     * @return 该父节点下所有的子节点元素数组
     */
    public static ArrayList<RepositoryInfo> getChildRepository(
            ArrayList<JsonHashMap> hashMaps, int parentId, boolean isCantainDeep) {
        // The list is created before the try, so a failure part-way returns the children already
        // found rather than throwing.
        ArrayList<RepositoryInfo> repositories = new ArrayList<RepositoryInfo>();
        try {
            for (int i = 0; i < hashMaps.size(); i++) {
                JsonHashMap map = hashMaps.get(i);
                if (map.entrySet().size() > 0) {
                    // Only the first key of each entry is read, so an entry holding several node
                    // maps contributes just one of them.
                    map = (JsonHashMap) map.get(map.entrySet().iterator().next()
                            .getKey());
                    // parentId is compared as text: for example, parentId 5 becomes "5" and
                    // matches a stored "5".
                    if (map.getString("parentId").equalsIgnoreCase(
                            parentId + "")) {
                        RepositoryInfo repositoryInfo = new RepositoryInfo();
                        repositoryInfo.id = map.getInt("id");
                        repositoryInfo.parentId = map.getInt("parentId");
                        repositoryInfo.title = map.getString("title");
                        repositoryInfo.elements = RepositoryResolveUtils
                                .getJsonFile(map);
                        repositoryInfo.isRoot = false;
                        // Each recursive call rescans the whole hashMaps list. Example with nodes
                        // 1 (parent 0), 2 (parent 1) and 3 (parent 2), called with parentId 1: the
                        // scan finds 2 and recurses with 2, which finds 3 and recurses with 3,
                        // which returns an empty list. Node 1's children are therefore [2 with
                        // child 3].
                        if (isCantainDeep) {
                            repositoryInfo.childs = RepositoryResolveUtils
                                    .getChildRepository(hashMaps,
                                            repositoryInfo.id, isCantainDeep);
                        }
                        repositories.add(repositoryInfo);
                    }
                }
            }
            return repositories;
        } catch (Exception e) {
            return repositories;
        }

    }

    /**
     * 根据id获取知识厅的数据元素 获取指定子节点的所有数据
     *
     * @param data
     * @param id         节点id
     * @param isCuantain 判断是否包含所有的子节点
     * @return
     */
    public static RepositoryInfo getElements(String data, String id,
                                             boolean isCuantain) {
        JsonUtils utils = new JsonUtils();
        @SuppressWarnings("unchecked")
        JsonHashMap hash = utils.fromJson(data);
        // This expects the parsed text to hold a "data" list whose first entry has a "res" list.
        // There is no empty-result check as in getRoot.
        ArrayList<JsonHashMap> maps = (ArrayList<JsonHashMap>) ((JsonHashMap) ((ArrayList<JsonHashMap>) hash
                .get("data")).get(0)).get("res");
        RepositoryInfo repositoryInfo = null;
        for (JsonHashMap map : maps) {
            Set<String> set = map.keySet();
            for (String key : set) {
                // The node id is the key's text after its last dot: key "res.12" gives "12". A key
                // with no dot is compared whole, since lastIndexOf returns -1 and substring then
                // starts at 0.
                String str = key.substring(key.lastIndexOf(".") + 1, key.length());
                // The loops don't stop at a match, so if several keys end in id, the last one
                // scanned wins. If none match, null is returned.
                if (str.equals(id)) {
                    JsonHashMap mapDes = (JsonHashMap) map.get(key);
                    repositoryInfo = new RepositoryInfo();
                    repositoryInfo.id = mapDes.getInt("id");
                    repositoryInfo.parentId = mapDes.getInt("parentId");
                    repositoryInfo.title = mapDes.getString("title");
                    repositoryInfo.elements = RepositoryResolveUtils
                            .getJsonFile(mapDes);
                    if (isCuantain) {
                        repositoryInfo.childs = RepositoryResolveUtils
                                .getChildRepository(maps, repositoryInfo.id,
                                        isCuantain);
                    }
                    repositoryInfo.isRoot = false;
                }
            }
        }
        return repositoryInfo;
    }

    /**
     * 获取json列表目录
     *
     * @param str
     * @return
     */
    public List<Catalog> getCatalogs(String str) {
        // This is an instance method, unlike the others. It reads "data"[0]."catalog", takes only
        // the first key of each entry, skips entries with no keys, and keeps just id and title for
        // each.
        List<Catalog> catalogs = new ArrayList<Catalog>();
        JsonUtils utils = new JsonUtils();
        ArrayList<JsonHashMap> maps = (ArrayList<JsonHashMap>) ((JsonHashMap) ((ArrayList<JsonHashMap>) utils
                .fromJson(str).get("data")).get(0)).get("catalog");
        int count = maps.size();
        for (int i = 0; i < count; i++) {
            Set<String> set = maps.get(i).keySet();
            Iterator<String> iterator = set.iterator();
            if (iterator.hasNext()) {
                JsonHashMap map = (JsonHashMap) maps.get(i).get(
                        iterator.next());
                Catalog catalog = new Catalog();
                catalog.id = map.getInt("id");
                catalog.title = map.getString("title");
                catalogs.add(catalog);
            }
        }
        return catalogs;
    }

    /**
     * 获取每个父节点下的数据资料 使用不同的数据封装
     *
     * @param map
     * @return
     */
    public static ArrayList<Element> getJsonFile(JsonHashMap map) {
        // "files" must be present on the node map. Entries whose type matches none of the branches
        // are skipped, so the result can be shorter than "files".
        ArrayList<JsonHashMap> maps = (ArrayList<JsonHashMap>) map.get("files");
        ArrayList<Element> elements = new ArrayList<Element>();
        for (JsonHashMap mapDes : maps) {
            /**
             * 获取每条数据的类型
             */
            String type = mapDes.getString("type");
            // Type "01" builds a TextSetInfo from the entry's "text" list, with one RichTextInfo
            // per item in list order.
            if (type.equals("01")) {
                /**
                 * 用于封装富文本数据
                 */
                TextSetInfo richText = new TextSetInfo();
                /**
                 * 用于存储富文本中的每条数据 包含事件等元素
                 */
                ArrayList<RichTextInfo> textInfos = new ArrayList<RichTextInfo>();
                ArrayList<JsonHashMap> maps2 = (ArrayList<JsonHashMap>) mapDes
                        .get("text");
                for (JsonHashMap map2 : maps2) {
                    RichTextInfo info = new RichTextInfo();
                    info.bgColor = map2.getString("bgColor");
                    info.content = map2.getString("content");
                    info.fontColor = map2.getString("fontColor");
                    info.fontStyle = map2.getString("fontStyle");
                    info.fontSize = map2.getString("fontSize");
                    // 这里添加的时候 请将app中的富文本数据规则同开发者协商 可以提前告诉开发者富文本中的数据规则
                    info.goto_Id = map2.getString("goto_Id", "-1");
                    info.goods_Id = map2.getString("goods_Id", "-1");
                    info.url = map2.getString("url", "-1");
                    textInfos.add(info);
                }
                richText.textInfos = textInfos;
                richText.type = type;
                richText.bgImg = mapDes.getString("bgImg");
                richText.ver = mapDes.getString("ver", "1.0");
                elements.add(richText);
            } else if (type.equals("02")) {
                ImageSetInfo imageSetInfo = new ImageSetInfo();
                imageSetInfo.title = mapDes.getString("title");
                imageSetInfo.type = type;
                imageSetInfo.ver = mapDes.getString("ver", "1.0");
                ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
                ArrayList<JsonHashMap> maps2 = (ArrayList<JsonHashMap>) mapDes
                        .get("url");
                // Each image takes its own size, path and link fields from its item in the "url"
                // list. It copies the set's ver, which defaults to "1.0".
                for (JsonHashMap map2 : maps2) {
                    ImageInfo info = new ImageInfo();
                    info.height = map2.getInt("height");
                    info.titles = map2.getString("title");
                    info.width = map2.getInt("width");
                    info.url = map2.getString("path");
                    info.goto_id = map2.getString("goto_Id", "-1");
                    info.goods_id = map2.getString("goods_Id", "-1");
                    info.goods_url = map2.getString("url", "-1");
                    info.ver = imageSetInfo.ver;
                    imageInfos.add(info);
                }
                imageSetInfo.imageInfos = imageInfos;
                elements.add(imageSetInfo);
            } else if (type.equals("03")) {
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.subtitles = mapDes.getString("subtitles");
                audioInfo.title = mapDes.getString("title");
                audioInfo.path = mapDes.getString("path");
                audioInfo.type = type;
                audioInfo.ver = mapDes.getString("ver", "1.0");
                ArrayList<JsonHashMap> maps2 = (ArrayList<JsonHashMap>) mapDes
                        .get("subPic");

                // Only the first entries of "subPic" and "bgPic" are used. An empty list sets the
                // path field to "" and leaves the matching width and height fields unassigned
                // here.
                if (maps2.size() > 0) {
                    JsonHashMap map2 = maps2.get(0);
                    audioInfo.subPic = map2.getString("path");
                    audioInfo.subPicWidth = map2.getInt("picWidth");
                    audioInfo.subPicHeight = map2.getInt("picHeight");
                } else {
                    audioInfo.subPic = "";
                }
                maps2 = (ArrayList<JsonHashMap>) mapDes.get("bgPic");
                if (maps2.size() > 0) {
                    JsonHashMap map2 = maps2.get(0);
                    audioInfo.height = map2.getInt("picHeight");
                    audioInfo.width = map2.getInt("picWidth");
                    audioInfo.mp3CoverUrl = map2.getString("path");
                } else {
                    audioInfo.mp3CoverUrl = "";
                }
                elements.add(audioInfo);
            } else if (type.equals("04")) {
                VideoInfo videoInfo = new VideoInfo();
                // Type "04" copies flat fields straight from the entry, with no nested list.
                videoInfo.path = mapDes.getString("path");
                videoInfo.res = mapDes.getString("res");
                videoInfo.subtitles = mapDes.getString("subtitles");
                videoInfo.title = mapDes.getString("title");
                videoInfo.ver = mapDes.getString("ver", "1.0");
                videoInfo.coverImg = mapDes.getString("coverImg");
                videoInfo.type = type;
                elements.add(videoInfo);
            } else if (type.equals("05")) {
                PdfInfo pdf = new PdfInfo();
                pdf.path = mapDes.getString("path");
                // The PDF title is read from the "titles" key, not "title".
                pdf.title = mapDes.getString("titles");
                pdf.ver = mapDes.getString("ver", "1.0");
                pdf.type = type;
                elements.add(pdf);
            } else if (type.equals("06") || type.equals("07")) {
                // Types "06" and "07" produce a bare Element carrying only its type.
                Element element = new Element();
                element.type = type;
                elements.add(element);
            } else if (type.equals("08")) {
                AccessoryInfo accessoryInfo = new AccessoryInfo();
                accessoryInfo.path = mapDes.getString("path");
                accessoryInfo.titles = mapDes.getString("titles");
                accessoryInfo.fileName = mapDes.getString("fileName");
                // Unlike the other branches, the accessory's ver has no "1.0" fallback.
                accessoryInfo.ver = mapDes.getString("ver");
                accessoryInfo.type = type;
                elements.add(accessoryInfo);
            }
        }
        return elements;
    }

    /**
     * Gathers elements in pre-order: first the node's own elements, then each child's subtree in
     * childs order. For example, root [a] with children X [b] and Y [c] gives [a, b, c].
     * info.elements must be non-null, and a null childs ends the recursion at that node.
     */
    public static List<Element> getAllElements(RepositoryInfo info) {
        List<Element> list = new ArrayList<>();
        list.addAll(info.elements);
        if (info.childs != null) {
            List<RepositoryInfo> repositoryInfos = info.childs;
            for (RepositoryInfo repositoryInfo : repositoryInfos) {
                list.addAll(getAllElements(repositoryInfo));
            }
            return list;
        } else {
            return list;
        }

    }
}
