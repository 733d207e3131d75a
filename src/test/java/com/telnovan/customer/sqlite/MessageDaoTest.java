/*
 * The tests store received messages with insertChatListAndChatGroupWithTrans and read one
 * conversation back with getChatList. They also append an outgoing message with insertChatItem.
 * The first argument holds every message to store. The second gives the messages that set each
 * conversation's row, and the call returns those rows. The checks depend on the order the dao
 * returns: conversations by newest head first, and messages within a conversation in the order
 * they were stored.
 */
package com.telnovan.customer.sqlite;

import static org.junit.Assert.assertEquals;

import com.telnovan.customer.bean.MessageObjectBean.RsBean.DataListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tables MessageDataHelper creates hold what MessageDao writes, and give it back as MessageDao reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDaoTest {

    /**
     * The dao opens its database through the Robolectric application context.
     */
    private final MessageDao dao = new MessageDao(RuntimeEnvironment.getApplication());

    /** A received message, as MessagesFragment builds it from the unread reply. */
    private static DataListBean received(int id, String chatid, String from, String detail, String date) {
        DataListBean b = new DataListBean();
        b.setId(id);
        b.setMsgId(chatid);
        b.setMsgEmpidSend(from);
        // Sender name and crm key are derived from the sender id, so a read-back can be matched to
        // its sender: E1 gives name-E1 and CE1.
        b.setMsgEmpnmSend("name-" + from);
        b.setMsgCrmkeySend("C" + from);
        b.setMsgEmpidRece("K100001");
        b.setMsgEmpnmRece("张伟");
        b.setMsgCrmkeyRece("CK100001");
        b.setMsgDetail(detail);
        b.setMsgHead("head " + detail);
        b.setMsgDate(date);
        b.setMsgStat("0");
        return b;
    }

    private static List<String> details(List<DataListBean> rows) {
        List<String> out = new ArrayList<>();
        // Each row reads as detail/id/itemType, e.g. a1/11/2.
        for (DataListBean b : rows) out.add(b.getMsgDetail() + "/" + b.getId() + "/" + b.getItemType());
        return out;
    }

    @Test
    public void receivedMessagesGiveTheConversationListAndConversationsAndASentMessageJoinsItsConversation() {
        DataListBean a1 = received(11, "C1", "E1", "a1", "20240506093000");
        DataListBean a2 = received(12, "C1", "E1", "a2", "20240506093500");
        DataListBean b1 = received(21, "C2", "E2", "b1", "20240507100000");
        // C1's row is set from a1 even though a2 is newer, because only the second list decides
        // the conversation rows.
        List<DataListBean> list = dao.insertChatListAndChatGroupWithTrans(Arrays.asList(a1, a2, b1), Arrays.asList(a1, b1));

        assertEquals(2, list.size());
        // b1's date is later than a1's, so C2 comes before C1. Its row carries the head message's
        // sender, name, head text and date.
        assertEquals("C2", list.get(0).getMsgId());
        assertEquals("name-E2", list.get(0).getMsgEmpnmSend());
        assertEquals("head b1", list.get(0).getMsgHead());
        assertEquals("20240507100000", list.get(0).getMsgDate());
        assertEquals("E2", list.get(0).getMsgEmpidSend());
        assertEquals("C1", list.get(1).getMsgId());

        List<DataListBean> chat = dao.getChatList("C1");
        // The received messages come back with itemType 2 although received() sets no type.
        assertEquals(Arrays.asList("a1/11/2", "a2/12/2"), details(chat));
        assertEquals("E1", chat.get(0).getMsgEmpidSend());
        assertEquals("CE1", chat.get(0).getMsgCrmkeySend());
        assertEquals("K100001", chat.get(0).getMsgEmpidRece());
        assertEquals("20240506093000", chat.get(0).getMsgDate());

        // A sent message sets type 1 and no id, so it reads back as reply/0/1, after the received
        // messages of C1.
        DataListBean sent = new DataListBean();
        sent.setMsgId("C1");
        sent.setType(1);
        sent.setMsgDetail("reply");
        sent.setMsgDate("20240508080000");
        sent.setMsgEmpidSend("K100001");
        sent.setMsgEmpidRece("E1");
        sent.setMsgStat("0");
        dao.insertChatItem(sent);
        assertEquals(Arrays.asList("a1/11/2", "a2/12/2", "reply/0/1"), details(dao.getChatList("C1")));
        assertEquals(Arrays.asList("b1/21/2"), details(dao.getChatList("C2")));
    }

    @Test
    public void storingMessagesAgainKeepsEachMessageOnceAndOneConversationRowWithTheNewestHead() {
        DataListBean a1 = received(11, "C1", "E1", "a1", "20240506093000");
        DataListBean b1 = received(21, "C2", "E2", "b1", "20240507100000");
        dao.insertChatListAndChatGroupWithTrans(Arrays.asList(a1, b1), Arrays.asList(a1, b1));
        // The same two messages a second time. The checks below find neither a duplicate message
        // nor a second row for either conversation.
        dao.insertChatListAndChatGroupWithTrans(Arrays.asList(a1, b1), Arrays.asList(a1, b1));
        DataListBean a2 = received(12, "C1", "E1", "a2", "20240508093500");
        // a2 is newer than anything stored, so C1's row takes its head and moves ahead of C2 in
        // the returned list.
        List<DataListBean> list = dao.insertChatListAndChatGroupWithTrans(Arrays.asList(a2), Arrays.asList(a2));

        assertEquals(2, list.size());
        assertEquals("C1", list.get(0).getMsgId());
        assertEquals("head a2", list.get(0).getMsgHead());
        assertEquals("C2", list.get(1).getMsgId());
        assertEquals(Arrays.asList("a1/11/2", "a2/12/2"), details(dao.getChatList("C1")));
    }
}
