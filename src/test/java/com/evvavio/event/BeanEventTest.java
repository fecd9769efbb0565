/*
 * Checks that add and batch-delete events published through a Spring context reach a generic
 * listener in order. It also checks that they report the bean, user, bean class and source, and
 * for the batch event the ids.
 */
package com.evvavio.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvavio.cms.model.ApprovalNode;
import com.evvavio.cms.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Component;

public class BeanEventTest {

    /**
     * Given to the context as its component class. The BeanEvent<?> type argument lets Spring
     * deliver every BeanEvent subtype to it.
     */
    @Component
    public static class Listener implements ApplicationListener<BeanEvent<?>> {
        /**
         * Spring publishes synchronously by default, so events are here in publish order before
         * publishEvent returns.
         */
        final List<BeanEvent<?>> events = new ArrayList<>();

        @Override
        public void onApplicationEvent(BeanEvent<?> event) {
            events.add(event);
        }
    }

    @Test
    public void publishedEventsReachTheListener() {
        ApprovalNode node = new ApprovalNode("m1", 1);
        User user = new User();
        user.setToken("tk");
        // try-with-resources closes the context after the assertions.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Listener.class)) {
            context.publishEvent(new BeanAddEvent<>(node, user));
            context.publishEvent(new BeanBatchDeleteEvent<>(node, user, Arrays.asList("a", "b")));
            List<BeanEvent<?>> events = context.getBean(Listener.class).events;
            assertEquals(2, events.size());
            assertTrue(events.get(0) instanceof BeanAddEvent);
            assertSame(node, events.get(0).getBean());
            assertSame(user, events.get(0).getUser());
            // The event reports the bean's class, here ApprovalNode.
            assertSame(ApprovalNode.class, events.get(0).getBeanClass());
            // The bean is also the event source.
            assertSame(node, events.get(1).getSource());
            // The cast reaches getBeanIds, which returns the ids as passed, in order.
            assertEquals(Arrays.asList("a", "b"), ((BeanBatchEvent<?>) events.get(1)).getBeanIds());
        }
    }
}
